/*
 * Runs a line-based command console on a loopback TCP port: a listener thread accepts connections
 * and gives each to its own worker thread, which reads text lines and runs shutdown, stoplog,
 * thread or info through the Start object. Workers are kept in one list guarded by the server's
 * monitor, so stopDataServer can close them all and consoleOut can write a message to every
 * connected client. A worker removes itself from the list when its connection ends or reading
 * fails.
 */
package nl.bravania.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import start.Start;

public class IOServer_console implements Runnable {

	private ServerSocket serverSocket = null;
	private boolean listening = true;
	private final ArrayList<Db_ConsoleProcessor_WorkerThread> controlThreadVector;

	/**
	 * Replaced in the constructor by ServerConstants.port_io_consoleprocessor, which holds the
	 * same value.
	 */
	private int networkport = 2221;
	private final Start start;

	/**
	 * Binds the port here, so a second instance fails in this constructor, where Start sees it.
	 * Only this machine can connect: the commands need no login.
	 */
	public IOServer_console(Start start) throws IOException {
		this.start = start;
		networkport = ServerConstants.port_io_consoleprocessor;
		serverSocket = new ServerSocket(networkport, 50, InetAddress.getLoopbackAddress());
		serverSocket.setReuseAddress(true);
		listening = true;

		// create the vector holding all threads
		controlThreadVector = new ArrayList<Db_ConsoleProcessor_WorkerThread>(1);

		// start listener thread
		Thread thread = new Thread(this);
		//Thread Naming for Debug mode
		thread.setName("ConsoleProcessor");
		thread.start();
		Start.logger.fatal("ConsoleProcessor @ " + networkport + " started");

	}

	public boolean getStatus() {
		return listening;
	}

	// multithreaded Serversocket for COMMAND processing 
	public void run() {

		while (listening) {
			// create a new worker thread for each incoming connection
			//small wait here for Stability
			try {
				// Waits 125 ms before each accept, so at most about eight connections per second
				// are taken.
				Thread.sleep(125);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				// accept blocks until a client connects; once stopDataServer closes the socket it
				// throws, the exception is printed, and the loop ends because listening is already
				// false.
				Db_ConsoleProcessor_WorkerThread controlThread = new Db_ConsoleProcessor_WorkerThread(
						serverSocket.accept(), this);

				// Uses the server's monitor, the same lock the synchronized methods hold while
				// walking the list.
				synchronized (this) {
					controlThreadVector.add(controlThread);
				}
				// start a new thread
				controlThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void stopDataServer() {
		listening = false;

		try {
			serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing each worker's socket ends its blocking readLine; its self-removal needs this
		// lock, so it waits until this loop has finished.
		for (int index = 0; index < controlThreadVector.size(); index++) {
			Db_ConsoleProcessor_WorkerThread entryInVector = controlThreadVector
					.get(index);

			entryInVector.stopServerThread();
		}

	}

	/**
	 * Removes the given worker thread from the list of active threads.
	 */
	protected synchronized void removeServerThreadFromThreadPool_threadClosed(
			Db_ConsoleProcessor_WorkerThread controlThread) {
		for (int index = 0; index < controlThreadVector.size(); index++) {
			Db_ConsoleProcessor_WorkerThread entryInVector = controlThreadVector
					.get(index);
			if (controlThread == entryInVector) {
				controlThreadVector.remove(index);
			}
		}
	}


	/**
	 * Sends the text to each registered client; a worker whose output stream is not yet open is
	 * passed over.
	 */
	public synchronized void consoleOut(String string) {
		for (int index = 0; index < controlThreadVector.size(); index++) {
			Db_ConsoleProcessor_WorkerThread entryInVector = controlThreadVector.get(index);
			entryInVector.consoleOutToClientFromMain(string);
		}
		
	}

	
	public class Db_ConsoleProcessor_WorkerThread extends Thread {
		private Socket socket = null;
		private IOServer_console controlserver = null;
		private OutputStream out = null;
		private InputStream is = null;
		/**
		 * Separate from the server's flag; once cleared, the next line read ends the read loop
		 * instead of being processed.
		 */
		private boolean listening = true;
		/**
		 * Counts read and write failures; after more than four, a failed write drops the worker
		 * from the broadcast list.
		 */
		private int nrOffFaults = 0;

		public Db_ConsoleProcessor_WorkerThread(Socket soc,
				IOServer_console controlserv) {
			super();
			this.socket = soc;
			this.controlserver = controlserv;
			setName("DataServer_command_WorkerThread");
		}

		public void run() {
			try {
				out = socket.getOutputStream();
				is = socket.getInputStream();
				BufferedReader in = new BufferedReader(
						new InputStreamReader(is));
				String inputLine;
				// Runs until the client closes the connection, when readLine returns null, or this
				// worker has been stopped; the streams and socket are then closed and the worker
				// unregisters.
				while ((inputLine = in.readLine()) != null) {
					if (listening) {
						processInput(inputLine);	
					} else {
						break;
					}
				}
				out.flush();
				out.close();
				is.close();
				socket.close();

				this.controlserver
						.removeServerThreadFromThreadPool_threadClosed(this);

			} catch (Exception e) {
				e.printStackTrace();
				nrOffFaults++;
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				this.controlserver
						.removeServerThreadFromThreadPool_threadClosed(this);
			}
		}

		private void processInput(String theInput) {
			// Only the first space-separated word is used, matched ignoring case, so "SHUTDOWN
			// now" runs start.shutdown(); blank lines and unknown words do nothing.
			StringTokenizer text = new StringTokenizer(theInput, " ");
			if (text.countTokens() != 0) {
				String texttoken = nextToken(text);
				if (texttoken.equalsIgnoreCase("shutdown")) {
					start.shutdown();

				} else if (texttoken.equalsIgnoreCase("stoplog")) {
					start.stoplog();
				} else if (texttoken.equalsIgnoreCase("thread")) {
					start.showAllActiveThreads();

				} else if (texttoken.equalsIgnoreCase("info")) {
					// The help text goes to this process's standard output, not back to the client
					// socket.
					System.out.println("Commands @ " + networkport);
					System.out.println("");
					System.out.println("shutdown              to shutdown system");
					System.out.println("stoplog               stops all logs");
					System.out.println("info                  this info");
					System.out.println("thread                thread info");

				}
			}
		}

		/**
		 * Returns an empty string instead of throwing when no token remains.
		 */
		public String nextToken(StringTokenizer text) {
			String texttoken = "";
			try {
				texttoken = text.nextToken();
			} catch (NoSuchElementException e) {
			}
			return texttoken;
		}

		public void stopServerThread() {
			listening = false;
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Appends a newline and writes the bytes in the platform default charset.
		 */
		private void consoleOutToClientFromMain(String string) {
			if (out!=null) {
				try {
					
					out.flush();
					string = string+"\n";
					out.write(string.getBytes());
					
				} catch (Exception e) {
					e.printStackTrace();
					nrOffFaults++;
					if (nrOffFaults > 4) {
						this.controlserver
								.removeServerThreadFromThreadPool_threadClosed(this);
					}
					try {
						out.flush();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();

				}
			}

		}



	}

}
