/*
 * Holds one fixed integer constant, assigned once in a static initializer.
 */
package androidx.lifecycle.w;

public final class a_2 {
    public static final int a;

    static {
        a = 2131231342;
    }
}
