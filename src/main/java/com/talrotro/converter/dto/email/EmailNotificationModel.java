/*
 * Holds the email notification settings that Jackson reads from and writes to JSON: recipient and
 * sender, server, port, secure flag, per-task notification settings, authentication and an
 * attachment size limit. The @JsonCreator constructor is the one place where defaults are filled
 * in. It also derives the authentication model and the useAuth flag, either from an
 * "authentication" object or from the flat credentials fields. The getters then serialize the
 * resolved values. The nested Builder collects flat values and sends them through the same
 * constructor, so built and deserialized instances get the same defaults.
 */
package com.talrotro.converter.dto.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.talrotro.converter.dto.credentials.CredentialsModel;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_EMPTY makes Jackson leave out null and empty values, such as an empty notifications map,
 * when writing this object.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EmailNotificationModel {
    private final int version;
    /**
     * Keyed by task type; never null after construction, since a missing map becomes an empty
     * immutable map.
     */
    private final Map<NotificationType, NotificationModel> notifications;
    private final String to;
    private final String from;
    private final String server;
    private final int port;
    private final boolean secure;
    /**
     * Declared as Boolean but never null after construction, because shouldUseAuth returns a
     * primitive boolean.
     */
    private final Boolean useAuth;
    /**
     * Either the object given as "authentication" or one built from the flat credentials fields,
     * so never null after construction.
     */
    private final AuthenticationModel authenticationModel;
    /**
     * Defaults to 10 * 1024 * 1024 = 10485760 when absent from the input.
     */
    private final long maximumAttachmentSize;

    /*
        The root-level credentials fields are only used to build the authentication model
        when no "authentication" object is given.
     */
    @JsonCreator
    public EmailNotificationModel(
            @JsonProperty(value = "version") int version,
            @JsonProperty(value = "notifications") Map<NotificationType, NotificationModel> notifications,
            @JsonProperty(value = "to") String to,
            @JsonProperty(value = "from") String from,
            @JsonProperty(value = "server") String server,
            @JsonProperty(value = "port") Integer port,
            @JsonProperty(value = "secure") boolean secure,
            @JsonProperty(value = "credentials") Optional<CredentialsModel> credentials,
            @JsonProperty(value = "credentials:encrypted") Optional<String> credentialsEncrypted,
            @JsonProperty(value = "credentials:error") boolean decryptionError,
            @JsonProperty(value = "useAuth") Boolean useAuth,
            @JsonProperty(value = "authentication") AuthenticationModel authenticationModel,
            @JsonProperty(value = "maximumAttachmentSize") Long maximumAttachmentSize
    ) {
        this.version = version;
        this.notifications = notifications == null ? Collections.emptyMap() : notifications;
        this.to = to;
        this.from = from;
        this.server = server;
        // The parameter is boxed so that a missing port can be told apart from zero; a missing
        // port becomes 25, the standard SMTP port.
        this.port = port == null ? 25 : port;
        this.secure = secure;
        // Uses the raw authentication parameter, not the field set on the next line, so a model
        // built only from encrypted credentials does not by itself turn authentication on.
        this.useAuth = shouldUseAuth(authenticationModel, credentials, useAuth);
        // With no "authentication" object, the credentials, encrypted credentials and
        // decryption-error flag are wrapped in an AuthenticationModelImpl, even when all of them
        // are empty.
        this.authenticationModel = authenticationModel == null ?
                new AuthenticationModelImpl(credentials, credentialsEncrypted, decryptionError) : authenticationModel;
        this.maximumAttachmentSize = maximumAttachmentSize == null ? 10 * 1024 * 1024 : maximumAttachmentSize;
    }

    /**
     * An explicit useAuth always wins, even false with credentials present. When it is null: an
     * authentication object or plain credentials gives true, and only an encrypted credentials
     * string with no plain credentials gives false.
     */
    private boolean shouldUseAuth(AuthenticationModel authenticationModel,
                                  Optional<CredentialsModel> credentials, Boolean useAuth) {
        if (useAuth == null) {
            return authenticationModel != null || credentials.isPresent();
        }
        return useAuth;
    }

    public int getVersion() {
        return version;
    }

    public Map<NotificationType, NotificationModel> getNotifications() {
        return notifications;
    }

    public String getTo() {
        return to;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public boolean isSecure() {
        return secure;
    }

    /**
     * Writes this property under the key "authentication", so serialized output reads back through
     * the constructor's authentication parameter as an object rather than through the flat
     * credentials fields.
     */
    @JsonProperty("authentication")
    public AuthenticationModel getAuthenticationModel() {
        return authenticationModel;
    }

    public long getMaximumAttachmentSize() {
        return maximumAttachmentSize;
    }

    public String getFrom() {
        return from;
    }

    public Boolean getUseAuth() {
        return useAuth;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null and lets subclass instances compare equal;
        // Objects.equals boxes the primitive fields so all ten fields compare by value.
        if (!(o instanceof EmailNotificationModel)) {
            return false;
        }
        EmailNotificationModel that = (EmailNotificationModel) o;
        return Objects.equals(version, that.version) &&
                Objects.equals(notifications, that.notifications) &&
                Objects.equals(to, that.to) &&
                Objects.equals(from, that.from) &&
                Objects.equals(server, that.server) &&
                Objects.equals(port, that.port) &&
                Objects.equals(secure, that.secure) &&
                Objects.equals(useAuth, that.useAuth) &&
                Objects.equals(authenticationModel, that.authenticationModel) &&
                Objects.equals(maximumAttachmentSize, that.maximumAttachmentSize);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal models get equal hashes.
        return Objects.hash(version, notifications, to, from, server, port, secure, useAuth, authenticationModel,
                maximumAttachmentSize);
    }

    @Override
    public String toString() {
        return "EmailNotificationModel{" +
                "version=" + version +
                ", notifications=" + notifications +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", server='" + server + '\'' +
                ", port=" + port +
                ", secure=" + secure +
                ", useAuth=" + useAuth +
                ", authenticationModel=" + authenticationModel +
                ", maximumAttachmentSize=" + maximumAttachmentSize +
                '}';
    }

    /**
     * Mutable builder whose field initializers repeat the constructor's defaults (port 25, limit
     * 10485760). They are needed because build passes port and limit as non-null values, which the
     * constructor keeps as given.
     */
    public static class Builder {
        private int version;
        private Map<NotificationType, NotificationModel> notifications;
        private String to;
        private String from;
        private String server;
        private int port = 25;
        private boolean secure;
        /**
         * Stays null unless useAuth(boolean) is called, so that build lets the constructor derive
         * it from whether credentials are set.
         */
        private Boolean useAuth;
        private CredentialsModel credentials;
        private String credentialsEncrypted;
        private boolean decryptionError;
        private long maximumAttachmentSize = 10 * 1024 * 1024;

        public Builder() {
        }

        /**
         * Flattens the model's authentication model back into credentials, encrypted credentials
         * and error flag, so any other data a custom AuthenticationModel holds is not carried
         * over. The notifications map reference is reused, not copied. useAuth is copied as the
         * already-resolved non-null value, so a rebuilt model keeps it.
         */
        public Builder(EmailNotificationModel model) {
            this.version = model.getVersion();
            this.notifications = model.getNotifications();
            this.to = model.getTo();
            this.from = model.getFrom();
            this.server = model.getServer();
            this.port = model.getPort();
            this.secure = model.isSecure();
            this.credentials = model.getAuthenticationModel().getCredentials().orElse(null);
            this.credentialsEncrypted = model.getAuthenticationModel().getCredentialsEncrypted().orElse(null);
            this.decryptionError = model.getAuthenticationModel().isDecryptionError();
            this.maximumAttachmentSize = model.getMaximumAttachmentSize();
            this.useAuth = model.getUseAuth();
        }

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder notifications(Map<NotificationType, NotificationModel> notifications) {
            this.notifications = notifications;
            return this;
        }

        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder server(String server) {
            this.server = server;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder secure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder useAuth(boolean useAuth) {
            this.useAuth = useAuth;
            return this;
        }

        public Builder credentials(CredentialsModel credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder credentialsEncrypted(String credentialsEncrypted) {
            this.credentialsEncrypted = credentialsEncrypted;
            return this;
        }

        public Builder decryptionError(boolean decryptionError) {
            this.decryptionError = decryptionError;
            return this;
        }

        public Builder maximumAttachmentSize(long maximumAttachmentSize) {
            this.maximumAttachmentSize = maximumAttachmentSize;
            return this;
        }

        /**
         * Passes null as authentication, so the constructor always builds an
         * AuthenticationModelImpl from the three credential fields; with useAuth unset,
         * authentication is on exactly when credentials is non-null.
         */
        public EmailNotificationModel build() {
            return new EmailNotificationModel(
                    version,
                    notifications,
                    to,
                    from,
                    server,
                    port,
                    secure,
                    Optional.ofNullable(credentials),
                    Optional.ofNullable(credentialsEncrypted),
                    decryptionError,
                    useAuth, null,
                    maximumAttachmentSize
            );
        }
    }
}
