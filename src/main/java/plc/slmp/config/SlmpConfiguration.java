/*
 * Exposes host, port, protocol and timeout, each as an Optional that can be empty when no value is
 * set.
 */
package plc.slmp.config;

import java.util.Optional;

/**
 * SLMP接続に関する設定を取得するためのインターフェース。
 * 設定値が存在しない場合に備えて、Optionalでラップした値を返します。
 */
public interface SlmpConfiguration {
    Optional<String> getHost();
    Optional<Integer> getPort();
    Optional<String> getProtocol();
    Optional<Integer> getTimeout();
}
