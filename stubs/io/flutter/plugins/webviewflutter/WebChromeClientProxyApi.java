/*
 * Stand-in: a Flutter plugin class (a pub.dev package, not on Maven) named only by library code of the first commit that no job reaches.
 * It holds just the members that code uses and does nothing.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.JsPromptResult;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl {
        public static Object j(WebChromeClientImpl client, JsPromptResult result, ResultCompat value) {
            return null;
        }
    }
}
