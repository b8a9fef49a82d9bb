/*
 * Callbacks for a script starting, ending, pausing at a position, resuming, and issuing
 * topic-plus-JSON commands.
 */
package io.tortaro.api.listeners;

public interface ScriptListener {

    void onScriptStart(String scriptName);

    void onScriptEnd(String scriptName);

    void onScriptPause(String scriptName, int position);

    void onScriptResume(String scriptName);

    void onExecuteCommand(String topic, String json);
}
