/*
 * Stands in for the device's home screen: starts PKMain2 in Robolectric, pointed at the game server and
 * content URL given as system properties, reads the user's commands one a line from standard input, and
 * prints the screen after each (see Device). End of input ends the activity and the program; so does
 * the app's own end (its activity finishing), as on a phone.
 * Like a phone, it keeps the app's preferences from one run to the next (in the directory given by
 * -Ddevice.data, by default device/ in the build directory).
 *
 *   mvn -q test-compile
 *   mvn -q exec:java -Dexec.mainClass=com.galmelio.client.launcher.Launcher \
 *       -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false \
 *       -Dgame.server=127.0.0.1:10100 -Dcontent.url=http://127.0.0.1:10180/
 *
 * Robolectric runs code only inside its sandbox, entered through its JUnit runner: so this is a test
 * class with one test, run by main().
 */
package com.galmelio.client.launcher;

import com.galmelio.client.Device;
import com.galmelio.client.PKMain2;
import com.galmelio.client.ServerConfig;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	private static final String END = new String("end of input");

	public static void main(String[] args) {

		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void runApp() throws InterruptedException, IOException {
		File kept = new File(System.getProperty("device.data", System.getProperty("buildDir", "target") + "/device"));
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		copyFiles(kept, prefs);
		ServerConfig.gameServerAddress = System.getProperty("game.server", "127.0.0.1:10100");
		ServerConfig.contentUrl = System.getProperty("content.url", "http://127.0.0.1:10180/");
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();

		Device device = Device.start(PKMain2.class);
		System.out.print(device.screen());
		System.out.flush();
		for (String line; !device.ended() && (line = lines.poll(10, TimeUnit.MILLISECONDS)) != END; ) {
			if (line == null) {
				device.sync();
				continue;
			}
			try {
				System.out.print(device.run(line));
			} catch (Device.CommandException e) {
				System.out.println("! " + e.getMessage());
			}
			System.out.flush();
		}
		if (device.ended()) {
			System.out.println("== the app ended");
		}
		device.finish();
		copyFiles(prefs, kept);
	}

	/** Copies the files of one directory into another (made if missing). */
	private static void copyFiles(File from, File to) throws IOException {
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File file : files) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
