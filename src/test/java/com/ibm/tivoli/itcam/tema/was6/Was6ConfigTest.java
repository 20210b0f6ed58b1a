package com.ibm.tivoli.itcam.tema.was6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The scopes of the shipped configuration tree: a node value wins over the cell's, a server
 * variable over both.
 */
class Was6ConfigTest {

  @Test
  void narrowerScopesWin() {
    String profile = new File("target/test-classes/wasprofile").getAbsolutePath();
    String old = System.setProperty("user.install.root", profile);
    try {
      scopes(profile);
    } finally {
      if (old == null) {
        System.clearProperty("user.install.root");
      } else {
        System.setProperty("user.install.root", old);
      }
    }
  }

  private void scopes(String profile) {
    Was6Config config = new Was6Config();
    config.initialize();

    // the node's OrdersDS (20) over the cell's (30), by JNDI name and by display name at the end
    assertEquals(Integer.valueOf(20), config.getConnectionPoolSize("jdbc/orders"));
    assertEquals(Integer.valueOf(20), config.getConnectionPoolSize("java:comp/env/OrdersDS"));
    // only the cell has the 4.0 data source, whose JNDI name is kept trimmed
    assertEquals(Integer.valueOf(5), config.getConnectionPoolSize("jdbc/legacy"));
    assertNull(config.getConnectionPoolSize("jdbc/unknown"));
    // a data source only the server defines
    assertEquals(Integer.valueOf(12), config.getConnectionPoolSize("jdbc/items"));

    // LOG_ROOT is the node's, not the cell's /var/cell/logs
    assertEquals(profile + "/logs", config.getCellVariable("LOG_ROOT"));
    assertEquals("test", config.getNodeVariable("CELL_TIER"));
    assertEquals(profile + "/logs/server1", config.getServerVariable("SERVER_LOG_ROOT"));
    assertNull(config.getShortName());
  }
}
