/*
 * Exercises the count method get(text, table, field) of a RenberaDatabaseManager subclass against
 * a MariaDB database over JDBC. A class setup rebuilds a four-row codes table. The tests then
 * check counts for plain text, an apostrophe and null, that a refused login throws instead of
 * counting zero, and that repeated good and failing counts leave the test user's server connection
 * count where it began.
 */
package com.renbera.framework.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Runs on the MariaDB server that .ci/run starts, with the database and user that it makes (see
 * the README).
 */
public class DatabaseManagerTest {

	/**
	 * Uses the same database, user and password as CodesDatabaseManager, so setup and the
	 * connection count reach the manager's server.
	 */
	private static final String URL = "jdbc:mysql://localhost:3306/icd10test";

	/**
	 * Sets the inherited dbuser and dbpwd after the superclass constructor takes the database
	 * name, so get logs in as the test user.
	 */
	private static class CodesDatabaseManager extends RenberaDatabaseManager {
		CodesDatabaseManager() {
			super("icd10test");
			dbuser = "icd10test";
			dbpwd = "icd10test";
		}
	}

	/**
	 * Runs once per class; dropping first means each run starts from the same four rows, and
	 * Crohn''s doubles the quote as SQL requires.
	 */
	@BeforeClass
	public static void makeTable() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "icd10test", "icd10test");
				Statement stmt = con.createStatement()) {
			stmt.execute("DROP TABLE IF EXISTS codes");
			stmt.execute("CREATE TABLE codes (code VARCHAR(8), description VARCHAR(200))");
			stmt.execute("INSERT INTO codes VALUES ('A01.0', 'Typhoid fever'), ('A01.1', 'Paratyphoid fever A'),"
					+ " ('A00', 'Cholera'), ('K50', 'Crohn''s disease')");
		}
	}

	@Test
	public void countsTheRowsWhoseFieldContainsTheText() {
		CodesDatabaseManager manager = new CodesDatabaseManager();
		// 'typhoid' matches Typhoid fever and Paratyphoid fever A, so the match ignores case and
		// may fall mid-text.
		assertEquals(2, manager.get("typhoid", "codes", "description"));
		assertEquals(1, manager.get("Crohn's", "codes", "description"));
		assertEquals(0, manager.get("asthma", "codes", "description"));
		// A null text counts all four rows.
		assertEquals(4, manager.get(null, "codes", "description"));
	}

	@Test(expected = RuntimeException.class)
	public void aServerThatRefusesTheUserIsAnErrorNotAZeroCount() {
		CodesDatabaseManager manager = new CodesDatabaseManager();
		manager.dbpwd = "wrong";
		manager.get("typhoid", "codes", "description");
	}

	@Test
	public void eachCountClosesItsConnectionWhetherItSucceedsOrFails() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "icd10test", "icd10test");
				Statement stmt = con.createStatement()) {
			int before = connections(stmt);
			CodesDatabaseManager manager = new CodesDatabaseManager();
			for (int i = 0; i < 3; i++) {
				manager.get("typhoid", "codes", "description");
				try {
					manager.get("typhoid", "nosuchtable", "description");
				} catch (RuntimeException e) {
					// the failure reaches the caller; its connection is closed all the same
				}
			}
			// the server lets a closed connection's thread go a moment after the close
			for (int wait = 0; wait < 50 && connections(stmt) > before; wait++)
				Thread.sleep(100);
			// Three rounds each make one good and one failing count; any connection left open
			// keeps the count above before after the wait.
			assertEquals(before, connections(stmt));
		}
	}

	/**
	 * The count includes this statement's own connection, which is present in both readings and
	 * cancels out.
	 */
	private static int connections(Statement stmt) throws Exception {
		try (ResultSet res = stmt.executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'icd10test'")) {
			res.next();
			return res.getInt(1);
		}
	}
}
