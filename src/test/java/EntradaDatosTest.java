/*
 * Drives aguacates' data entry panel on the Swing event thread. One test fills combos and sliders
 * and fires the OK listener, then checks the CLIPS command strings it built and the button states.
 * The other test opens the first image window and checks that its picture loaded.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.MediaTracker;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EntradaDatosTest
{
	@Test
	void okDejaLosHechosYHabilitaRun() throws Exception
	{
		// invokeAndWait touches the components on the event thread and blocks until the listener
		// has finished.
		SwingUtilities.invokeAndWait(() -> {
			aguacates.panelEntradaDatos();
			aguacates.combo_familia.setSelectedItem("india");
			aguacates.combo_semilla.setSelectedItem("pequeña");
			aguacates.slider_pmedio.setValue(7);
			aguacates.slider_psemilla.setValue(0);
			aguacates.al_ok.actionPerformed(null);
		});
		// Combos left unset yield no-valor, and "pequeña" is written as pequenna.
		assertEquals("(oav familia india)", aguacates.command[0].trim());
		assertEquals("(oav cascara no-valor)", aguacates.command[1].trim());
		assertEquals("(oav semilla pequenna)", aguacates.command[2].trim());
		assertEquals("(dato p-medio 7)", aguacates.command[9].trim());
		assertEquals("no-valor)", aguacates.command[10]);
		assertTrue(aguacates.jb_run.isEnabled());
		assertFalse(aguacates.jb_ok.isEnabled());
	}

	@Test
	void imagen1MuestraLaFlor() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> aguacates.al_im1.actionPerformed(null));
		assertTrue(aguacates.jf1.isVisible());
		JLabel imagen = (JLabel) aguacates.jf1.getContentPane().getComponent(0);
		// COMPLETE means the image was found and fully decoded, not merely that a label exists.
		assertEquals(MediaTracker.COMPLETE, ((ImageIcon) imagen.getIcon()).getImageLoadStatus());
	}
}
