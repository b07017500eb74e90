package dev.misaren.yell.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Intents are handled one at a time on a worker thread, in arrival order, and the service stops
 * itself once the queue is empty.
 */
public class P extends IntentService {
    private static final String ACTION_FOO = "dev.misaren.yell.service.action.FOO";
    private static final String ACTION_BAZ = "dev.misaren.yell.service.action.BAZ";

    /**
     * Both actions put their two arguments under these same keys, so the handler reads them the
     * same way.
     */
    private static final String EXTRA_PARAM1 = "dev.misaren.yell.service.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "dev.misaren.yell.service.extra.PARAM2";

    /**
     * Starts this service to perform action Foo with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionFoo(Context context, String param1, String param2) {
        Intent intent = new Intent(context, P.class);
        intent.setAction(ACTION_FOO);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionBaz(Context context, String param1, String param2) {
        Intent intent = new Intent(context, P.class);
        intent.setAction(ACTION_BAZ);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    public P() {
        super("P");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A switch on a String throws NullPointerException when the action is null, so every
            // intent sent here needs an action. Unknown actions are ignored.
            switch (action) {
                case ACTION_FOO:
                    final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                    final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                    handleActionFoo(param1, param2);
                    break;
                case ACTION_BAZ:
                    final String pram1 = intent.getStringExtra(EXTRA_PARAM1);
                    final String pram2 = intent.getStringExtra(EXTRA_PARAM2);
                    handleActionBaz(pram1, pram2);
                    break;
            }
        }
    }

    /**
     * Handle action Foo in the provided background thread with the provided
     * parameters.
     */
    private void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
