/*
 * Shared base for the extension objects. The log setters write static flags on Log, so a change
 * affects every Robios instance in the process, and setAllLogsEnabled applies one value to all
 * four levels by calling each setter. apiVersion delegates to Version.
 */
package io.tortaro.api.impl;

import io.tortaro.api.RobiosExt;
import io.tortaro.api.Version;
import io.tortaro.api.log.Log;

/**
 * Contains additional Robios commands (bridge for accessing lower level robot functionality)
 */
public abstract class RobiosExtImpl implements RobiosExt {

    @Override
    public void setLogInfoEnabled(boolean enabled) {
        Log.logInfo = enabled;
    }

    @Override
    public void setLogDebugEnabled(boolean enabled) {
        Log.logDebug = enabled;
    }

    @Override
    public void setLogErrorEnabled(boolean enabled) {
        Log.logError = enabled;
    }

    @Override
    public void setLogWarnEnabled(boolean enabled) {
        Log.logWarn = enabled;
    }

    @Override
    public void setAllLogsEnabled(boolean enabled) {
        setLogInfoEnabled(enabled);
        setLogDebugEnabled(enabled);
        setLogErrorEnabled(enabled);
        setLogWarnEnabled(enabled);
    }

    @Override
    public String apiVersion() {
        return Version.get();
    }
}
