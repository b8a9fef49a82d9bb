/*
 * Contract for a component run with string parameters and a Robios handle.
 */
package io.tortaro.api;

import java.util.Map;

public interface JavaComponentInterface {

    boolean shouldExecuteAsync();

    Map<String, String> execute(Map<String, String> parameters, Robios api);

}
