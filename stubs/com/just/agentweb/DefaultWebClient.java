// Stand-in for the unserved library AgentWeb (com.just.agentweb): holds how a link that another
// app opens is handled (see AgentWeb.AgentBuilder.setOpenOtherPageWays).
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Ask the user before the other app is opened. */
        ASK
    }
}
