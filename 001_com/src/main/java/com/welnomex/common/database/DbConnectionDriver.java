package com.welnomex.common.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The connection pools of the DbAccess objects built with a pool size, one pool per URL and user.
 * <p>
 * A connection handed out is a wrapper of a physical connection: closing the wrapper hands the
 * physical connection back to its pool (rolled back if a transaction is open, auto-commit on
 * again) and makes the wrapper unusable.
 */
public class DbConnectionDriver {

	/**
	 * Pool by "url|user".
	 */
	private static Hashtable pools_ = new Hashtable();

	static Connection getConnection(String driver, String url, String user, String password,
			int maxConnections, boolean limitPool) throws SQLException {
		String key = url + "|" + user;
		Pool pool;
		synchronized (pools_) {
			pool = (Pool) pools_.get(key);
			if (pool == null) {
				pool = new Pool(driver, url, user, password, maxConnections, limitPool);
				pools_.put(key, pool);
			}
		}
		return pool.getConnection();
	}

	/**
	 * @return for each pool (named by URL and user): maxConnections, limitPoolSize, inUse and free
	 */
	public static Properties getState() {
		Properties state = new Properties();
		synchronized (pools_) {
			Enumeration keys = pools_.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				Pool pool = (Pool) pools_.get(key);
				synchronized (pool) {
					state.setProperty(key + ".maxConnections", String.valueOf(pool.max_));
					state.setProperty(key + ".limitPoolSize", String.valueOf(pool.limit_));
					state.setProperty(key + ".inUse", String.valueOf(pool.inUse_));
					state.setProperty(key + ".free", String.valueOf(pool.free_.size()));
				}
			}
		}
		return state;
	}

	private static class Pool {
		private String driver_;
		private String url_;
		private String user_;
		private String password_;
		private int max_;
		private boolean limit_;
		private Vector free_ = new Vector();
		private int inUse_ = 0;

		Pool(String driver, String url, String user, String password, int max, boolean limit) {
			driver_ = driver;
			url_ = url;
			user_ = user;
			password_ = password;
			max_ = max;
			limit_ = limit;
		}

		Connection getConnection() throws SQLException {
			Connection physical = null;
			synchronized (this) {
				while (physical == null) {
					if (free_.size() > 0) {
						Connection c = (Connection) free_.remove(free_.size() - 1);
						if (!c.isClosed()) {
							physical = c;
						}
					} else if (!limit_ || inUse_ < max_) {
						break;
					} else {
						try {
							wait();
						} catch (InterruptedException e) {
							throw new SQLException("Interrupted while waiting for a pooled connection");
						}
					}
				}
				inUse_++;
			}
			if (physical == null) {
				try {
					physical = DbAccess.openConnection(driver_, url_, user_, password_);
				} catch (SQLException e) {
					synchronized (this) {
						inUse_--;
						notifyAll();
					}
					throw e;
				}
			}
			return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
					new Class[] { Connection.class }, new PooledConnection(this, physical));
		}

		void release(Connection physical) {
			boolean keep = false;
			try {
				if (!physical.isClosed()) {
					if (!physical.getAutoCommit()) {
						physical.rollback();
						physical.setAutoCommit(true);
					}
					keep = true;
				}
			} catch (SQLException e) {
				keep = false;
			}
			synchronized (this) {
				inUse_--;
				if (keep && free_.size() + inUse_ < max_) {
					free_.add(physical);
					physical = null;
				}
				notifyAll();
			}
			if (physical != null) {
				try {
					physical.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * The wrapper handed out: close gives the connection back, every other call goes to the
	 * physical connection while the wrapper is open.
	 */
	private static class PooledConnection implements InvocationHandler {
		private Pool pool_;
		private Connection physical_;

		PooledConnection(Pool pool, Connection physical) {
			pool_ = pool;
			physical_ = physical;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			Connection physical;
			synchronized (this) {
				physical = physical_;
				if (name.equals("close")) {
					physical_ = null;
				}
			}
			if (name.equals("close")) {
				if (physical != null) {
					pool_.release(physical);
				}
				return null;
			}
			if (name.equals("isClosed")) {
				return Boolean.valueOf(physical == null || physical.isClosed());
			}
			if (name.equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			}
			if (name.equals("hashCode")) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			if (physical == null) {
				throw new SQLException("Connection is closed");
			}
			try {
				return method.invoke(physical, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
	}
}
