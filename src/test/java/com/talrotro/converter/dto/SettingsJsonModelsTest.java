/*
 * Round-trips the e-mail, Capita and throttle settings models through the application's
 * ObjectMapper, and checks how legacy e-mail JSON is read. Each round trip writes a model to a
 * string, reads it back into the same class and compares it with equals.
 */
package com.talrotro.converter.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.dto.capita.CapitaBaseDatabaseModel;
import com.talrotro.converter.dto.capita.CapitaBaseDirectoryModel;
import com.talrotro.converter.dto.capita.CapitaBaseModuleModel;
import com.talrotro.converter.dto.capita.CapitaBaseServerModel;
import com.talrotro.converter.dto.capita.CapitaDirectoryId;
import com.talrotro.converter.dto.capita.CapitaModel;
import com.talrotro.converter.dto.capita.CapitaModule;
import com.talrotro.converter.dto.capita.CapitaState;
import com.talrotro.converter.dto.capita.CapitaUserDatabaseModel;
import com.talrotro.converter.dto.capita.CapitaUserDirectoryModel;
import com.talrotro.converter.dto.capita.CapitaUserModuleModel;
import com.talrotro.converter.dto.capita.CapitaUserServerModel;
import com.talrotro.converter.dto.credentials.CredentialsModel;
import com.talrotro.converter.dto.email.AttachmentModel;
import com.talrotro.converter.dto.email.AttachmentType;
import com.talrotro.converter.dto.email.EmailNotificationModel;
import com.talrotro.converter.dto.email.NotificationModel;
import com.talrotro.converter.dto.email.NotificationType;
import com.talrotro.converter.dto.email.NotifyStrategy;
import com.talrotro.converter.dto.throttle.SpeedLimit;
import com.talrotro.converter.dto.throttle.ThrottleScheduleModel;
import com.talrotro.converter.dto.throttle.TimeSlot;
import com.talrotro.converter.utils.ObjectMapperService;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class SettingsJsonModelsTest {

    private final ObjectMapper mapper = new ObjectMapperService().create();

    /**
     * Equality depends on each model's equals, so a field the JSON drops or renames, or one left
     * out of equals, shows up here.
     */
    private void assertReadsBackEqual(Object model) throws Exception {
        assertEquals(model, mapper.readValue(mapper.writeValueAsString(model), model.getClass()));
    }

    @Test
    void emailCapitaAndThrottleModelsAreWrittenAndReadBackEqual() throws Exception {
        NotificationModel notification = new NotificationModel.Builder().enabled(true)
                .notify(NotifyStrategy.FAILED).attachments(new AttachmentModel(AttachmentType.SUMMARY)).build();
        // A Builder with nothing set still reports enabled as true.
        assertTrue(new NotificationModel.Builder().build().getEnabled());
        // Sets every builder field, including a map keyed by notification type and the
        // credentials.
        assertReadsBackEqual(new EmailNotificationModel.Builder().version(2).to("admin@example.com")
                .from("backup@example.com").server("smtp.example.com").port(587).secure(true).useAuth(true)
                .notifications(Map.of(NotificationType.BACKUP, notification))
                .credentials(new CredentialsModel("mailer", "secret")).build());

        // The same random id links the base server model to the user server model.
        UUID serverId = UUID.randomUUID();
        // Optional and Instant values, backslashes in server names and paths, and sets and maps of
        // nested builders all have to survive the round trip.
        CapitaBaseServerModel baseServer = CapitaBaseServerModel.builder().id(serverId)
                .state(CapitaState.DISCOVERED).server("SQL01\\SIMS").dumpPath("D:\\dumps")
                .databases(Set.of(new CapitaBaseDatabaseModel(Optional.of(Instant.parse("2024-03-01T10:15:30Z")),
                        CapitaState.DISCOVERED, "sims"))).build();
        CapitaBaseModuleModel baseModule = CapitaBaseModuleModel.builder().state(CapitaState.DISCOVERED)
                .toolPath("C:\\SIMS\\DbAttach.exe").servers(Set.of(baseServer))
                .directories(Map.of(CapitaDirectoryId.SHARED, CapitaBaseDirectoryModel.builder()
                        .state(CapitaState.CUSTOM).path("E:\\SIMS").build())).build();
        CapitaUserServerModel userServer = CapitaUserServerModel.builder().id(serverId).server("SQL01\\SIMS")
                .credentials(new CredentialsModel("sa", "pw"))
                .databases(Set.of(new CapitaUserDatabaseModel(true, "sims"))).build();
        // An Optional path inside a directory model keyed by an enum id checks that map keys and
        // Optional values read back equal.
        CapitaUserModuleModel userModule = CapitaUserModuleModel.builder().servers(Set.of(userServer))
                .directories(Map.of(CapitaDirectoryId.DMS, new CapitaUserDirectoryModel(true, Optional.of("F:\\docs"))))
                .build();
        assertReadsBackEqual(CapitaModel.builder().licensed(true).path("C:\\Program Files\\SIMS")
                .base(Map.of(CapitaModule.SIMS, baseModule)).user(Map.of(CapitaModule.SIMS, userModule)).build());

        // List equality keeps order, so the limits and slots must come back in the order they were
        // written.
        assertReadsBackEqual(new ThrottleScheduleModel(List.of(new SpeedLimit(1, 512), new SpeedLimit(2, 2048)),
                List.of(new TimeSlot(0, 0, 31, 1), new TimeSlot(6, 32, 95, 2))));
    }

    @Test
    void legacyEmailJsonWithRootCredentialsAndStubReadsAsArchivingWithAuthentication() throws Exception {
        // Legacy version 1 JSON has a STUB notification and credentials at the root rather than
        // inside an authentication model.
        EmailNotificationModel model = mapper.readValue("{\"version\":1,\"server\":\"smtp.example.com\","
                + "\"notifications\":{\"STUB\":{\"enabled\":true,\"notify\":\"ALWAYS\"}},"
                + "\"credentials\":{\"username\":\"mailer\",\"password\":\"secret\"}}", EmailNotificationModel.class);

        // The STUB key is read as ARCHIVING, the only key left.
        assertEquals(Set.of(NotificationType.ARCHIVING), model.getNotifications().keySet());
        // Root credentials turn authentication on and move into the authentication model's
        // credentials.
        assertEquals(true, model.getUseAuth());
        assertEquals(Optional.of(new CredentialsModel("mailer", "secret")),
                model.getAuthenticationModel().getCredentials());
    }
}
