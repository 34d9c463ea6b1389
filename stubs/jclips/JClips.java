/*
 * Stand-in for the jclips.JClips binding of the CLIPS rule engine, which no registry serves.
 * It hands the engine's work to Debian's CLIPS 6.30 program "clips", run as a child process:
 * each call sends one CLIPS command, and every line that the engine prints in answer reaches
 * the observers as one String, before the call returns.
 */
package jclips;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Observable;

public class JClips extends Observable
{
	private static final String PROMPT = "CLIPS> ";
	private static final JClips instance = new JClips();
	private Process clips;
	private Writer toEngine;
	private Reader fromEngine;

	// The engine lives in this program's process in the library: it ends with the program here too.
	private JClips()
	{
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (clips != null)
				clips.destroy();
		}));
	}

	public static JClips getInstance()
	{
		return instance;
	}

	public void init() throws IOException
	{
		clips = new ProcessBuilder("clips").redirectErrorStream(true).start();
		toEngine = new OutputStreamWriter(clips.getOutputStream(), StandardCharsets.UTF_8);
		fromEngine = new InputStreamReader(clips.getInputStream(), StandardCharsets.UTF_8);
		answer();
	}

	public void load(String path) throws IOException
	{
		executeCommand("(load \"" + path + "\")");
	}

	public void reset() throws IOException
	{
		executeCommand("(reset)");
	}

	public void run() throws IOException
	{
		executeCommand("(run)");
	}

	public void clear() throws IOException
	{
		executeCommand("(clear)");
	}

	public void executeCommand(String command) throws IOException
	{
		toEngine.write(command + "\n");
		toEngine.flush();
		answer();
	}

	public void deallocate() throws IOException, InterruptedException
	{
		toEngine.write("(exit)\n");
		toEngine.close();
		clips.waitFor();
	}

	// Reads what the engine prints up to its next prompt and hands it on a line at a time.
	private void answer() throws IOException
	{
		StringBuilder text = new StringBuilder();
		int c;
		while (!text.toString().endsWith(PROMPT) && (c = fromEngine.read()) >= 0)
			text.append((char) c);
		String printed = text.toString();
		if (printed.endsWith(PROMPT))
			printed = printed.substring(0, printed.length() - PROMPT.length());
		if (printed.isEmpty())
			return;
		for (String line : printed.split("\r?\n"))
		{
			setChanged();
			notifyObservers(line);
		}
	}
}
