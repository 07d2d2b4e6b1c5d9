/* Stand-in: a Flutter plugin class (a pub.dev package, not on Maven), named only by unreached leftover code; used members only, no behaviour. */
package dev.fluttercommunity.plus.connectivity;

public class ConnectivityBroadcastReceiver {
    public io.flutter.plugin.common.EventChannel.EventSink u;
}
