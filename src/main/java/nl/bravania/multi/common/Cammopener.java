/*
 * Opens one camera window, builds it on first use and reuses it after it is hidden or disposed,
 * and keeps its picture current. opencam and closecam hand their work to the event thread. A Swing
 * timer then ticks on that thread each second, and each tick starts a short-lived thread that
 * downloads one image and posts it back to the label through the event queue. The timer stops
 * itself once the window is no longer showing.
 */
package nl.bravania.multi.common;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.apache.commons.codec.binary.Base64;

import nl.bravania.preferences.SystemPreferences;
import start.Start;

/**
 * Shows the camera set in the preferences in a window: the image its URL serves, fetched again
 * every second, with the user name and password as HTTP basic authentication when they are set.
 * A USB camera is shown the same way through the URL that serves its images.
 */
public class Cammopener {

	private JFrame camwindow;
	private final JLabel imageLabel = new JLabel("Connecting to the camera...", JLabel.CENTER);
	private final Timer refreshTimer = new Timer(1000, evt -> refresh());

	public void opencam() {
		EventQueue.invokeLater(() -> {
			// The frame is created only once; later calls just show it again, so the label and the
			// timer stay the same objects.
			if (camwindow == null) {
				camwindow = new JFrame("Camera");
				camwindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
				camwindow.getContentPane().add(imageLabel, BorderLayout.CENTER);
				camwindow.setSize(660, 520);
			}
			camwindow.setVisible(true);
			camwindow.toFront();
			refreshTimer.start();
		});
	}

	public void closecam() {
		EventQueue.invokeLater(() -> {
			refreshTimer.stop();
			if (camwindow != null) {
				camwindow.dispose();
			}
		});
	}

	private void refresh() {
		// Closing with the window button only hides the frame, so this check on the next tick is
		// what stops the polling then; camwindow is always set before the timer first starts.
		if (!camwindow.isShowing()) {
			refreshTimer.stop();
			return;
		}
		String url = SystemPreferences.getInstance().get_cameraSettingsURL();
		String username = SystemPreferences.getInstance().get_cameraSettingsUsername();
		// The download runs off the event thread so a slow camera cannot freeze the interface; the
		// URL and user name are read on the tick, the password inside the worker.
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(2000);
				connection.setReadTimeout(2000);
				// An empty user name sends no Authorization header; otherwise the header carries
				// the Base64 of "user:password" encoded as UTF-8.
				if (!username.isEmpty()) {
					String credentials = username + ":" + SystemPreferences.getInstance().get_cameraSettingsPassword();
					connection.setRequestProperty("Authorization", "Basic " + Base64.encodeBase64String(credentials.getBytes(StandardCharsets.UTF_8)));
				}
				try (InputStream in = connection.getInputStream()) {
					ImageIcon image = new ImageIcon(ImageIO.read(in));
					EventQueue.invokeLater(() -> {
						imageLabel.setText(null);
						imageLabel.setIcon(image);
					});
				}
			} catch (Exception e) {
				Start.logger.fatal("Camera " + url + ": " + e);
				EventQueue.invokeLater(() -> imageLabel.setText("No image from " + url));
			}
		}, "Cam refresh").start();
	}
}
