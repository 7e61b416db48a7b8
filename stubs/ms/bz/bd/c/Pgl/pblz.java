/* Stand-in for the Volcengine anti-fraud SDK (not the vendor's code): static state the app touches. */
package ms.bz.bd.c.Pgl;

public class pblz {
    public static int b = 0;
}
