/*
 * Runs the singleton e-mail engine against a GreenMail SMTP server on a dynamic port. The engine
 * loads the shipped md.properties once, and the mail port is taken from the system property
 * mail.smtp.port. The tests fill the "Traps" template with placeholder values and an attachment,
 * then check subject, body, attachment and the engine's mail count. They also check that malformed
 * recipients are dropped and templates outside the folder are refused. A send to a closed port
 * fails and is not counted.
 */
package com.welnomex.trapdispatcher.emailengine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

/**
 * The message dispatcher's e-mail engine with the shipped etc/md.properties and the "Traps"
 * template; an SMTP server on localhost (GreenMail) receives the mail.
 */
public class EmailEngineImplTest {

	private static GreenMail smtp;
	/**
	 * The mail.smtp.port value from before this class, restored in stopSmtp.
	 */
	private static String oldPort;

	@BeforeAll
	public static void startSmtp() {
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// the engine reads the shipped md.properties once, when first asked for
		String oldFile = System.getProperty("properties.filename");
		System.setProperty("properties.filename", "md.properties");
		EmailEngineImpl.getInstance();
		// Restores properties.filename as it was, so other code in the same JVM is unaffected.
		if (oldFile == null) {
			System.clearProperty("properties.filename");
		} else {
			System.setProperty("properties.filename", oldFile);
		}
		oldPort = System.getProperty("mail.smtp.port");
		// md.properties names smtp.host; JavaMail takes the port from the system properties
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@AfterAll
	public static void stopSmtp() {
		smtp.stop();
		if (oldPort == null) {
			System.clearProperty("mail.smtp.port");
		} else {
			System.setProperty("mail.smtp.port", oldPort);
		}
	}

	@Test
	public void trapMailFromTemplateIsReceived() throws Exception {
		EmailEngineIntf engine = EmailEngineImpl.getInstance();
		// The engine is shared by all tests, so counts are checked as a difference from this
		// value.
		long before = ((EmailEngineInfo) engine.dumpState()).getEmailCount();

		Properties detail = new Properties();
		// The keys are the template's placeholders; the subject below shows them replaced.
		detail.put("<@TrapName@>", "Slow checkout");
		detail.put("<@Severity@>", "HIGH");
		detail.put("<@AppServer@>", "shop.node1.1f4");
		detail.put("<@Request@>", "/checkout");
		EmailAttachment dump = new EmailAttachment();
		dump.setFileName("threaddump.txt");
		dump.setFileContent("thread main".getBytes("UTF-8"));
		ArrayList attachments = new ArrayList();
		attachments.add(dump);

		EmailMessage message = engine.createEmailMessageFromTemplate("md@localhost",
				"ops@localhost;dba@localhost", null, null, "Traps", detail, attachments);
		engine.send(message);

		// Waits up to 10 s for both copies.
		assertTrue(smtp.waitForIncomingEmail(10000, 2));
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(2, received.length);
		MimeMessage mail = received[0];
		assertEquals("Trap Slow checkout (HIGH) on shop.node1.1f4", mail.getSubject());
		assertEquals("md@localhost", mail.getFrom()[0].toString());
		Multipart parts = (Multipart) mail.getContent();
		// The filled-in body plus the one attachment.
		assertEquals(2, parts.getCount());
		String body = GreenMailUtil.getBody(parts.getBodyPart(0));
		assertTrue(body.contains("Trap name: Slow checkout"), body);
		assertTrue(body.contains("Request: /checkout"), body);
		Part attached = parts.getBodyPart(1);
		assertEquals("threaddump.txt", attached.getFileName());
		assertArrayEquals("thread main".getBytes("UTF-8"), GreenMailUtil.getBodyAsBytes(attached));
		// One send adds one to the count, though it reached two recipients.
		assertEquals(before + 1, ((EmailEngineInfo) engine.dumpState()).getEmailCount());
	}

	/** a malformed address among the recipients is left out; the others get the mail */
	@Test
	public void aMalformedRecipientIsLeftOut() throws Exception {
		EmailEngineIntf engine = EmailEngineImpl.getInstance();
		// Each recipient argument has one well-formed and one malformed address; the two
		// well-formed ones give two mails.
		EmailMessage message = engine.createEmailMessageFromTemplate("md@localhost",
				"ops@localhost;ops@@localhost", null, "dba@localhost;dba@@localhost", "Traps", null, null);
		// Purged before and after, so only this send is counted and later tests start with empty
		// mailboxes.
		smtp.purgeEmailFromAllMailboxes();
		try {
			engine.send(message);
			assertTrue(smtp.waitForIncomingEmail(10000, 2));
			assertEquals(2, smtp.getReceivedMessages().length);
		} finally {
			smtp.purgeEmailFromAllMailboxes();
		}
	}

	/**
	 * Only templates inside template.directory are read; a template without Subject and Body, a
	 * missing one or one outside the folder is refused. A mail that cannot be sent fails the call
	 * and is not counted.
	 */
	@Test
	public void templatesOutsideTheFolderAndFailedSendsAreRefused() throws Exception {
		EmailEngineIntf engine = EmailEngineImpl.getInstance();

		// a name that leaves the folder and comes back in is the same template
		EmailMessage back = engine.createEmailMessageFromTemplate("md@localhost", "ops@localhost",
				null, null, "../templates/Traps", null, null);
		// With no placeholder values, the subject keeps the placeholder as written.
		assertTrue(back.getSubject().startsWith("Trap <@TrapName@>"));

		// The file has both Subject and Body, so its refusal comes only from lying outside the
		// template folder.
		File outside = new File("target/tpt-outside/Outside.tpt");
		outside.getParentFile().mkdirs();
		FileWriter w = new FileWriter(outside);
		w.write("Subject=s\nBody=b\n");
		w.close();
		assertThrows(RemoteException.class, () -> engine.createEmailMessageFromTemplate("md@localhost",
				"ops@localhost", null, null, "../../target/tpt-outside/Outside", null, null));
		assertThrows(RemoteException.class, () -> engine.createEmailMessageFromTemplate("md@localhost",
				"ops@localhost", null, null, "NoSuchTemplate", null, null));

		long before = ((EmailEngineInfo) engine.dumpState()).getEmailCount();
		// Binding port 0 and closing at once yields a port where nothing listens.
		ServerSocket closed = new ServerSocket(0);
		int deadPort = closed.getLocalPort();
		closed.close();
		System.setProperty("mail.smtp.port", String.valueOf(deadPort));
		try {
			// The send is expected to use the dead port from the system property and fail.
			assertThrows(RemoteException.class, () -> engine.send(back));
		} finally {
			// Restored in finally, so a failed assertion still leaves GreenMail's port for other
			// tests.
			System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		}
		// The failed send left the count unchanged.
		assertEquals(before, ((EmailEngineInfo) engine.dumpState()).getEmailCount());
	}
}
