/*
 * Adapts a DeferredInvoker to Runnable: each run calls the owner's invoke.
 */
package unnamed;

class DeferredRunnable implements Runnable {
	final DeferredInvoker owner;
    
	DeferredRunnable(DeferredInvoker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.invoke();
    }
}
