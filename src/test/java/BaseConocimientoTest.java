/*
 * Checks the avocado knowledge base by running it in the CLIPS engine through JClips and reading
 * back what it prints. fases asserts the given facts and runs the engine three times, asserting a
 * phase fact before the second and third runs. It keeps each run's printed lines apart. variedades
 * turns a phase's output into sorted variety names, and each test compares those names phase by
 * phase.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import jclips.JClips;

class BaseConocimientoTest
{
	/**
	 * This list is filled by the observer that fases registers and is emptied before each run.
	 * JClips notifies observers before a command returns, so once run returns the list holds all
	 * of that run's output.
	 */
	private final List<String> lineas = new ArrayList<>();

	// Loads the knowledge base as main does, asserts the facts and runs the three phases;
	// returns the lines that each phase prints.
	private List<List<String>> fases(String... hechos) throws Exception
	{
		JClips clips = JClips.getInstance();
		// Startup, load and assert output also lands in lineas, which is why it is cleared just
		// before each run.
		clips.addObserver((o, linea) -> lineas.add((String) linea));
		clips.init();
		clips.load(new File(aguacates.class.getResource("aguacates.clp").toURI()).getPath());
		clips.reset();
		for (String hecho : hechos)
			clips.executeCommand("(assert " + hecho + ")");
		List<List<String>> fases = new ArrayList<>();
		// The null slot makes the first run use only the asserted facts, with no phase fact added.
		for (String fase : new String[] {null, "(fase eliminar-2)", "(fase eliminar-3)"})
		{
			if (fase != null)
				clips.executeCommand("(assert " + fase + ")");
			lineas.clear();
			clips.run();
			// The lines are copied because lineas is cleared again for the next run.
			fases.add(new ArrayList<>(lineas));
		}
		clips.clear();
		clips.deallocate();
		// JClips is a single shared instance, so without this the next fases call would have two
		// observers and record every line twice.
		clips.deleteObservers();
		return fases;
	}

	private static List<String> variedades(List<String> fase)
	{
		// Only image names count, so "hass.jpg" becomes "hass" and headings or messages are
		// dropped. Sorting makes the check independent of print order.
		return fase.stream().filter(l -> l.endsWith(".jpg")).map(l -> l.replace(".jpg", ""))
			.sorted().collect(Collectors.toList());
	}

	@Test
	void eliminaLasQueNoExplicanNadaYLasQueNoExplicanTodo() throws Exception
	{
		List<List<String>> fases = fases("(oav familia guatemala)", "(oav flor A)",
			"(oav forma ovalado)", "(oav textura rugosa)");
		assertTrue(fases.get(0).get(0).startsWith("Fase 1"));
		assertEquals(List.of("bacon", "fuerte", "hass", "mexicola", "pinkerton", "reed", "simmonds", "zutano"),
			variedades(fases.get(0)));
		assertTrue(fases.get(1).get(0).startsWith("Fase 2"));
		assertEquals(List.of("bacon", "hass", "mexicola", "pinkerton", "reed", "simmonds"), variedades(fases.get(1)));
		assertTrue(fases.get(2).get(0).startsWith("Fase 3"));
		assertEquals(List.of("hass"), variedades(fases.get(2)));
	}

	@Test
	void losRangosIncluyenSusExtremos() throws Exception
	{
		// A value of 4 and the values 3 and 5 all leave mexicola alone, while 6 gives a different
		// set.
		assertEquals(List.of("mexicola"), variedades(fases("(oav familia mexico)", "(dato p-medio 4)").get(2)));
		assertEquals(List.of("mexicola"), variedades(fases("(oav familia mexico)", "(dato p-medio 3)").get(2)));
		assertEquals(List.of("mexicola"), variedades(fases("(oav familia mexico)", "(dato p-medio 5)").get(2)));
		assertEquals(List.of("bacon", "zutano"), variedades(fases("(oav familia mexico)", "(dato p-medio 6)").get(2)));
	}

	@Test
	void diceCuandoNoQuedaNinguna() throws Exception
	{
		// With india and flower B, candidates survive until phase 3, where none remains and a
		// message is printed instead. An unknown family already empties phase 2.
		List<String> fase3 = fases("(oav familia india)", "(oav flor B)").get(2);
		assertEquals(List.of(), variedades(fase3));
		assertTrue(fase3.contains("Ninguna variedad explica todos los datos"));
		List<String> fase2 = fases("(oav familia desconocida)").get(1);
		assertEquals(List.of(), variedades(fase2));
		assertTrue(fase2.contains("No queda ninguna solucion candidata"));
	}
}
