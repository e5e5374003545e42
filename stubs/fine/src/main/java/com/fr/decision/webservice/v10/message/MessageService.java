// Stand-in for the decision platform's com.fr.decision.webservice.v10.message.MessageService: the
// platform's messages to users, kept in memory per recipient.
package com.fr.decision.webservice.v10.message;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType;
import com.fr.decision.system.bean.message.MessageUrlType;
import com.fr.decision.webservice.v10.user.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class MessageService {

    private static final MessageService INSTANCE = new MessageService();

    private final List<Message> messages = new ArrayList<Message>();

    private MessageService() {
    }

    public static MessageService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the message to every user holding the view authority on one of the management modules
     * (administrators included); the sender gets no copy.
     */
    public void sendMessageByAuthorityIds(String senderId, String[] authorityIds, String message, String url, MessageUrlType urlType) {
        List<String> recipients = AuthorityContext.getInstance().getAuthorityController()
                .findUserIds(new HashSet<String>(Arrays.asList(authorityIds)), ViewAuthorityType.TYPE);
        for (String adminId : UserService.getInstance().getAdminUserIdList()) {
            if (!recipients.contains(adminId)) {
                recipients.add(adminId);
            }
        }
        recipients.remove(senderId);
        send(recipients, message, url, urlType);
    }

    /**
     * Sends the message to the administrators (the super role's users).
     */
    public void sendMessage2SupperRole(String message, String url, MessageUrlType urlType) {
        send(UserService.getInstance().getAdminUserIdList(), message, url, urlType);
    }

    private synchronized void send(List<String> recipients, String message, String url, MessageUrlType urlType) {
        long now = System.currentTimeMillis();
        for (String userId : recipients) {
            messages.add(new Message(UUID.randomUUID().toString(), userId, message, url, urlType, now));
        }
    }

    /**
     * The messages sent to the user, oldest first.
     */
    public synchronized List<Message> getMessages(String userId) {
        List<Message> result = new ArrayList<Message>();
        for (Message message : messages) {
            if (Objects.equals(message.getUserId(), userId)) {
                result.add(message);
            }
        }
        return result;
    }

    public static final class Message {
        private final String id;
        private final String userId;
        private final String message;
        private final String url;
        private final MessageUrlType urlType;
        private final long time;

        private Message(String id, String userId, String message, String url, MessageUrlType urlType, long time) {
            this.id = id;
            this.userId = userId;
            this.message = message;
            this.url = url;
            this.urlType = urlType;
            this.time = time;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }

        public MessageUrlType getUrlType() {
            return urlType;
        }

        public long getTime() {
            return time;
        }
    }
}
