/*
 * Plays a whole session as a user would. main runs on its own thread, and the test fills the form
 * on the event thread and clicks buttons. Between clicks it polls until the next button is
 * enabled. Round one answers yes twice and expects three phases ending with hass alone plus a
 * result window. Round two answers no at the first question and expects no phase 2. Closing the
 * window must call System.exit(0), which is intercepted.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SesionTest
{
	private static void esperar(BooleanSupplier condicion) throws InterruptedException
	{
		// The loop polls up to 600 times at 100 ms, about a minute, and the final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 600 && !condicion.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condicion.getAsBoolean());
	}

	private static void pulsar(AbstractButton boton) throws Exception
	{
		// doClick on the event thread fires the button's listeners just like a real click.
		SwingUtilities.invokeAndWait(boton::doClick);
	}

	@Test
	void clasificaYEmpiezaOtraRonda() throws Exception
	{
		Thread programa = new Thread(() -> {
			try { aguacates.main(new String[0]); }
			catch (Exception e) { throw new RuntimeException(e); }
		});
		// As a daemon, the thread cannot keep the JVM alive if main is still waiting when the test
		// ends.
		programa.setDaemon(true);
		programa.start();
		// main disables NUEVA CLASIFICACIÓN once it has cleared the last round's state
		esperar(() -> !aguacates.jb_nc.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			aguacates.combo_familia.setSelectedItem("guatemala");
			aguacates.combo_flor.setSelectedItem("A");
			aguacates.combo_forma.setSelectedItem("ovalado");
			aguacates.combo_textura.setSelectedItem("rugosa");
			aguacates.slider_pmedio.setValue(0);
			aguacates.slider_psemilla.setValue(0);
			aguacates.slider_ppiel.setValue(0);
			aguacates.slider_pcarne.setValue(0);
		});
		pulsar(aguacates.jb_ok);
		pulsar(aguacates.jb_run);
		esperar(aguacates.jb_si1::isEnabled);
		pulsar(aguacates.jb_si1);
		esperar(aguacates.jb_si2::isEnabled);
		pulsar(aguacates.jb_si2);
		esperar(aguacates.jb_nc::isEnabled);
		String texto = aguacates.textArea.getText();
		assertTrue(texto.contains("Fase 1") && texto.contains("Fase 2"));
		// Cutting the text at the phase 3 heading keeps images printed by earlier phases out of
		// the count.
		String fase3 = texto.substring(texto.indexOf("Fase 3"));
		assertTrue(fase3.contains("hass.jpg"));
		// With limit -1, trailing empty pieces are kept, so the piece count minus one is exactly
		// the number of ".jpg" occurrences.
		assertEquals(1, fase3.split("\\.jpg", -1).length - 1);
		assertTrue(Arrays.stream(Frame.getFrames())
			.anyMatch(f -> f.isVisible() && f.getTitle().equals("Aguacate Clasificado")));

		pulsar(aguacates.jb_nc);
		esperar(() -> !aguacates.jb_nc.isEnabled());
		pulsar(aguacates.jb_ok);
		pulsar(aguacates.jb_run);
		esperar(aguacates.jb_si1::isEnabled);
		pulsar(aguacates.jb_no1);
		esperar(aguacates.jb_nc::isEnabled);
		// Only text after round one's length is checked, so these asserts see round two's output
		// alone.
		String ronda2 = aguacates.textArea.getText().substring(texto.length());
		assertTrue(ronda2.contains("Fase 1") && ronda2.contains("hass.jpg"));
		assertFalse(ronda2.contains("Fase 2"));

		// closing the main window ends the program: its System.exit(0) is caught here
		int[] salida = {-1};
		// The empty checkPermission allows everything else. checkExit records the status and
		// throws, so the JVM survives the exit call.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permiso) {}
			public void checkExit(int estado) { salida[0] = estado; throw new SecurityException(); }
		});
		try {
			// The SecurityException raised inside the close handler reaches invokeAndWait wrapped
			// in InvocationTargetException.
			assertThrows(InvocationTargetException.class, () -> SwingUtilities.invokeAndWait(() ->
				aguacates.frame.dispatchEvent(new WindowEvent(aguacates.frame, WindowEvent.WINDOW_CLOSING))));
		} finally { System.setSecurityManager(null); }
		assertEquals(0, salida[0]);
	}
}
