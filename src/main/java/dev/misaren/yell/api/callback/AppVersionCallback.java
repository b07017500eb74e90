/*
 * Requests the latest version data, signing nothing beyond the shared map. It then stores the text
 * from L.downloadChangeLogFile() in the same result's changeLog before passing the result to cb,
 * first on the worker thread and then on the main thread.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.AppVersionApi;
import dev.misaren.yell.service.L;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * <p>获取最新版本和更新日志</p>
 * <br>
 */
public class AppVersionCallback
        extends BaseCallback
        implements ClientCallback<RequestInterface, AppVersionApi> {

  private SimpleCallback<AppVersionApi> cb;

  public AppVersionCallback(SimpleCallback<AppVersionApi> cb) {
    this.cb = cb;
  }

  @Override
  public PrivateKeyGen sign(PrivateKeyGen keyGen) {
    return keyGen;
  }

  /**
   * Fetches the version, then the change log; a change log that cannot be had stays empty.
   */
  @Override
  public AppVersionApi onRequest(RequestInterface cmd) {
    AppVersionApi result = cmd.getAppVersion(getQMap());
    try {
      // A RetrofitError here is only logged, so a failed change-log download does not fail the
      // version request; any other exception still propagates.
      result.changeLog = L.downloadChangeLogFile();
    } catch (RetrofitError e) {
      Timber.d("change log: " + e.getMessage());
    }
    cb.onThread(result);
    return result;
  }

  @Override
  public void onResponse(AppVersionApi response) {
    runResponseOnUiThread(cb, response);
  }

  @Override
  public void onError(RetrofitError e) {
    cb.onError(e);
  }

  @Override
  public String getTag() {
    return "app_version_callback";
  }
}
