package dev.misaren.yell.api.callback;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

import dev.briralin.taskKit.TaskPool;
import dev.briralin.yest.ClientCallback;
import dev.briralin.yest.RequestCMD;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.Config;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.service.NetError;

import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Base of the request callbacks: signs the parameters and runs the request on the pool, with
 * NetError resolving the failures.
 */
public abstract class BaseCallback {

    /**
     * Appends this request's own parameters to the key generator.
     */
    public abstract PrivateKeyGen sign(PrivateKeyGen keyGen);

    /**
     * A fresh map of uid, token and the sign of the parameters as they are now.
     */
    public Map<String, String> getQMap() {
        return Base.getGenericOpt().add("sign", sign(new PrivateKeyGen(Config.getSignKey())).generate().getSign());
    }

    /**
     * The interface the request is made through.
     */
    protected Class getRequestInterface() {
        return RequestInterface.class;
    }

    public void execute() {
        ClientCallback callback = (ClientCallback) this;
        RequestCMD cmd = new RequestCMD.Builder()
                .setRequest(getRequestInterface())
                .setAdapter(new RestAdapter.Builder()
                        .setEndpoint(Config.getHost())
                        .setClient(new OkClient(new OkHttpClient()))
                        .setLogLevel(Config.HTTP_LOG_LEVEL))
                .setTPool(TaskPool.getHttpQuery().setResolver(NetError.getInstance()))
                .setTag(callback.getTag())
                .build();
        cmd.execute(callback);
    }

    protected <T> void runResponseOnUiThread(final SimpleCallback<T> cb, final T response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onResponse(response);
            }
        });
    }
}
