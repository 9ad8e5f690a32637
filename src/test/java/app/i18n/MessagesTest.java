package app.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void missingKeyAnswersTheKeyWithItsPlaceholdersFilled() {
        // The keys of OpenProcessTask and TableExporter hold apostrophes, which must stay.
        assertEquals("Project \"Demo\"'s process is changed. Please update project first.",
                Messages.format("Project \"{0}\"'s process is changed. Please update project first.",
                        new String[] { "Demo" }));
        assertEquals("'a.xls' already exists.", Messages.format("'{0}' already exists.", new String[] { "a.xls" }));
        assertEquals("2 of 5", Messages.format("{0} of {1}", new String[] { "2", "5" }));
    }
}
