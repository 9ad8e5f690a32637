package app.sizing;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Gives a group of buttons one size: the largest preferred size among them.
 */
public class ButtonGroupLayout {
	private final List<AbstractButton> buttons = new ArrayList<>();

	public void addButton(AbstractButton button) {
		this.buttons.add(button);
	}

	/** Sets the preferred size of every button to the largest one's. */
	public void alignSizes() {
		int width = 0;
		int height = 0;
		for (AbstractButton button : this.buttons) {
			Dimension size = button.getPreferredSize();
			width = Math.max(width, size.width);
			height = Math.max(height, size.height);
		}
		for (AbstractButton button : this.buttons) {
			button.setPreferredSize(new Dimension(width, height));
		}
	}
}
