package dev.briralin.yest;

import java.util.Map;

/**
 * description: 客户端操作
 */
// 网络请求接口实现方法（请实现此接口然后使用 build）
public interface ClientRequest {
    <T> T build(Map<String, String> query);
}
