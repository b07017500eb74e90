/*
 * Asks the server about the user's published activities, signing nothing beyond the shared map.
 * The result reaches cb.onThread on the worker thread, then cb.onResponse on the main thread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.CheckActivitiesPublishedApi;

import retrofit.RetrofitError;

/**
 * <p>查询今天和本周发起的约</p>
 * <br>
 */
public class CheckActivitiesPublishedCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, CheckActivitiesPublishedApi> {

  private SimpleCallback<CheckActivitiesPublishedApi> cb;

  public CheckActivitiesPublishedCallback(SimpleCallback<CheckActivitiesPublishedApi> cb) {
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  @Override
  public CheckActivitiesPublishedApi onRequest(RequestInterface cmd) {
    CheckActivitiesPublishedApi result = cmd.checkActivitiesPublished(getQMap());
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(CheckActivitiesPublishedApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    // Errors go straight to cb.onError on whatever thread reports them, without the main-thread
    // post that responses get.
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "check_activities_published_callback";
  }
}
