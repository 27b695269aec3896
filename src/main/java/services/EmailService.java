/*
 * Sends one plain text mail, with a file attached when isAttached is true, through Jakarta Mail
 * using a session built from the system properties. Messaging and I/O failures are logged and
 * printed rather than thrown, so the caller cannot tell from the return whether the mail went out.
 */
package services;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import dto.DtoEmailAddress;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

public class EmailService {

    /**
     * Sends the message to every address of toAddress through the SMTP server that the system
     * properties name (mail.smtp.host, mail.smtp.port, mail.from).
     */
    public static void SendMail(String message, String subject, DtoEmailAddress toAddress, String attachmentPath, boolean isAttached) {
        try {
            MimeMessage _mail = new MimeMessage(Session.getInstance(System.getProperties()));
            // With no argument, setFrom takes the sender from the session's mail.from property.
            _mail.setFrom();
            // InternetAddress.parse splits the comma-separated list; a malformed address throws
            // AddressException, a MessagingException, which is caught below.
            _mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddress.getTo()));
            _mail.setSubject(subject);
            MimeBodyPart _text = new MimeBodyPart();
            _text.setText(message);
            // The text is always body part 0, so an attachment, when added, is part 1.
            MimeMultipart _content = new MimeMultipart(_text);
            if (isAttached) {
                MimeBodyPart _attachment = new MimeBodyPart();
                _attachment.attachFile(new File(attachmentPath));
                _content.addBodyPart(_attachment);
            }
            _mail.setContent(_content);
            Transport.send(_mail);
        } catch (MessagingException | IOException ex) {
            Logger.getLogger(EmailService.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Error while sending mail");
        }
    }
}
