/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package app.adclient;

public class AdRequestParcel {
    public RequestAttachment attachment;
    public Object attachmentId;
    public android.os.Bundle extras;
}
