/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package kr.co.selritra.selritra_en;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "kr.co.selritra.selritra_en.permission.C2D_MESSAGE";
    }
}
