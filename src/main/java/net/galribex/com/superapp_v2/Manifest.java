/*
 * Declares the single permission name string this package refers to.
 */
package net.galribex.com.superapp_v2;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "net.galribex.com.superapp_1449.permission.C2D_MESSAGE";
  }
}
