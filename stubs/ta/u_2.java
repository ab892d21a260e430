package ta;

import java.util.concurrent.Executor;

/** Stand-in for Firebase's direct executor: runs each task at once on the calling thread. */
public enum u_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
