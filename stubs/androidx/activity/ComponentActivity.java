/*
 * Stand-in for androidx.activity's ComponentActivity, named only by unreached leftover code
 * (androidx.room.f0_2 case 4) with a member the served class lacks; the program uses that artifact
 * nowhere else. No behaviour.
 */
package androidx.activity;

public class ComponentActivity {
    public static void _access$addObserverForBackInvoker(ComponentActivity p0, backnav.BackDispatcher p1) {
    }
}
