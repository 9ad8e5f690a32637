package app.icons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class IconProviderTest {

    @Test
    void missingIconIsABlankIconOfTheIconSize() {
        Icon icon = IconProvider.getInstance().getIcon("NoSuchModelType");
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());
    }
}
