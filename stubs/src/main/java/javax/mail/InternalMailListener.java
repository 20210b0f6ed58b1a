// Stand-in for the application server's mail provider hook (javax.mail.InternalMailListener), which the served JavaMail does not have.
package javax.mail;

/**
 * Told by the server's mail provider when a mail request begins and ends.
 */
public interface InternalMailListener {

	void beginMailRequest(String subject, String mailServURL);

	void endMailRequest(String subject, String mailServURL);
}
