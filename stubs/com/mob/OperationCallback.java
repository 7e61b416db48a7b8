/* Stand-in for the MobTech common SDK (not the vendor's code): result callback of an SDK operation. */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
