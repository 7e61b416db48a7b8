/* Stand-in for the Volcengine anti-fraud SDK (not the vendor's code): a request token. */
package ms.bz.bd.c.Pgl;

public abstract class p0 implements q0.pgla {
}
