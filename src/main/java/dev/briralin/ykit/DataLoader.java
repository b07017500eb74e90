/*
 * Declares a loader contract: get an instance, start with an Android Context, and destroy it.
 */
package dev.briralin.ykit;

import android.content.Context;

/**
 * description: 数据加载器
 */
public interface DataLoader {

    public DataLoader getInstance();

    public void startActivity(Context context);

    public void destroy();
}
