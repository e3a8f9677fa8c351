package com.galmeto.meshow.protocol;

import java.util.TimerTask;

// Periodically sends a ping message through the client's sender.
final class HeartbeatTask extends TimerTask {

    final ChatClient client;
    @Override
    public final void run() {
      // Runs on the Timer's own thread and builds a fresh ping on every tick.
      String ping = JsonRequests.buildPingRequest();
      client.sender.send(ping);
    }
    
    HeartbeatTask(ChatClient client) {
        super();
        this.client = client;
    }
}
