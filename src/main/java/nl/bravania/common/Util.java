/*
 * Static helpers for modal Swing message dialogs, XML loading into a DOM, greedy word wrapping,
 * lenient number parsing, whole-file text reading and writing, and sleeping. Error dialogs also
 * write the message to Start.logger. loadDOM tries a plain parse first and, only if that throws, a
 * repair that rewrites the file and parses it again. Failures are mostly reported through dialogs,
 * stack traces and fallback results (null, 0 or an empty string) rather than thrown to the caller.
 */
package nl.bravania.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import start.Start;

public class Util
{
	
	/**
	 * Shows a modal dialog with a single OK button and returns only when it is dismissed.
	 */
	public static void infoHandler(String string)
	{
		 Object[] options = {"OK"};
		 JOptionPane.showOptionDialog(null, string, "Info message",
                 JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
	}
	
	public static void errorHandler(String string)
	{
		 Object[] options = {"OK"};
		 JOptionPane.showOptionDialog(null, string, "Error",
                 JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
		 // The message is logged only after the user closes the dialog.
		 Start.logger.fatal(string);
	}

	/**
	 * Returns null when the file is missing (reported on stderr) or when both the first parse and
	 * the repair fail.
	 */
	public static Document loadDOM(File file)
	 {
	  Document document = null;
	  if (file.exists())
	   {
	    try
	     {
	      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	      DocumentBuilder builder = factory.newDocumentBuilder();
	      document = builder.parse(file);
	     }
	    catch (Exception e)
	     {
	      // The repair rewrites the file on disk before it parses again.
	      document=trytorepair(file);
	      if(document==null)
	    	  {
	    	  	errorHandler("XML seems to be corrupted");
	    	  	e.printStackTrace();
	    	  }
	     }
	   }
	  else
	   {
	    System.err.println("Sorry " + file.getAbsoluteFile() + " doesn't excist");
	   }
	  return document;
	 }
	
	/**
	 * Drops every closing bravania tag and appends one at the end. The source file is
	 * overwritten before reparsing, so it stays changed even if that parse fails. Any exception
	 * yields null.
	 */
	private static Document trytorepair(File sourceFile)
	 {
		try 
		 {
			BufferedReader reader = new BufferedReader(new FileReader ( sourceFile ));
			String xmldocument;
			try 
			 {
			    StringBuilder sb = new StringBuilder();
			    String line = reader.readLine();
	
			    while (line != null) 
			     {
			        sb.append(line);
			        // Line ends are normalised to the platform separator when the text is written
			        // back.
			        sb.append(System.lineSeparator());
			        line = reader.readLine();
			     }
			    xmldocument = sb.toString();
			 }
			 finally
			 {
				 if(reader!=null)reader.close();
			 }
			// "<bravania><a/></bravania></bravania>" becomes "<bravania><a/>", and then exactly
			// one closing tag is added.
			xmldocument = xmldocument.replaceAll("</bravania>", "");
			xmldocument=xmldocument+"</bravania>\n";
			PrintWriter writer = new PrintWriter( new FileOutputStream (sourceFile));
			try 
			 {
				// println adds a platform line separator after the "\n" already appended.
				writer.println(xmldocument);
			 } 
			finally 
			 {
				if(writer!= null)writer.close();
			 }
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document document;
			document = builder.parse(sourceFile);
			return document;
		 } 
		catch (Exception e) 
		 {
			return null;
		 }
	 }

	/**
	 * Splits on whitespace and adds words greedily, each followed by a space. With width 10, "aaaa
	 * bbbb cc" yields "aaaa bbbb " and "cc ". If the first word does not fit, the result starts
	 * with an empty line. Empty text gives one empty string.
	 */
	public static String[] wordWrapText(String text, int breedte) 
	 {
		String newString = "";
		StringTokenizer st = new StringTokenizer(text);
		int spaceLeft = breedte;
		int spaceWidth = 1;
		while (st.hasMoreTokens()) 
		 {
			String word = st.nextToken();
			if ((word.length() + spaceWidth) > spaceLeft) 
			 {
				// A word that does not fit starts a new line even if it is longer than the width
				// itself.
				newString = newString + "\n" + word + " ";
				spaceLeft = breedte - word.length() ;
			 } 
			else 
			 {
				newString = newString + word + " ";
				spaceLeft -= (word.length() + spaceWidth);
			 }
		 }
		String[] resulStr=newString.split("\\n");
		return resulStr;
	 }

	/**
	 * "3,5" parses as 3.5; null, unparsable text or "1,234.5" (which becomes "1.234.5") all yield
	 * 0.
	 */
	public static double convertvalue(String valestr) 
	 {
		double returnvalue = 0;
		try 
		 {
			// In a replacement string the backslash escapes the dot, so each comma becomes a
			// literal ".".
			String newvalestr = valestr.replaceAll(",", "\\.");
			returnvalue = Double.parseDouble(newvalestr);
		 } 
		catch (Exception e) 
		 {
		 	
		 }
		return returnvalue;
	 }
	
	/**
	 * Reads one char at a time with the platform default charset. If the file cannot be opened the
	 * result is "". An error partway through returns what was read so far.
	 */
	public static String loadASCIIDataFromDDisk ( File file )
	{
		Start.logger.fatal ( "load asciifilefromdisk: " + file.getAbsolutePath () );
		StringBuffer buf = null;
		FileReader fr = null;
		try {
    		fr = new FileReader ( file );
    		buf = new StringBuffer ( );
    		int theChar;
    		while ( ( theChar = fr.read ( ) ) != -1 ) {
    			buf.append ( ( char ) theChar );
    		}
    	}
    	catch ( IOException ioe ) {
    		ioe.printStackTrace ( );
    	}
    	finally {
    		if ( fr != null ) {
    			try {
    				fr.close ( );
    			}
    			catch ( IOException ioe2 ) {
    				//oops, can't do anything about this
    			}
    		}
    	}
    	if ( buf != null ) {
    		return buf.toString ( );
    	}
		return "";
	}

	/**
	 * Overwrites the file and adds a trailing line separator; any failure is shown in an error
	 * dialog and is not thrown.
	 */
	public static void saveASCIIDataToDisk ( String xmldata, String filename)
	{
		try 
		 {
			File currrentLogfile = new File(filename);
			PrintWriter writer = new PrintWriter(new FileOutputStream(currrentLogfile));
			try 
			{
				writer.print(xmldata) ;
				writer.println();
				writer.flush ( );
				// PrintWriter hides write errors, so checkError is the only way to detect them.
				if (writer.checkError()) throw new IOException("Could not write to: " + currrentLogfile.getAbsolutePath());
			 } 
			finally
			{
				if (writer!=null) writer.close();
			}
			Start.logger.fatal("Saved to: "+currrentLogfile.getAbsolutePath ( ));
		 }
		catch (Exception e) 
		 {
			e.printStackTrace();
			errorHandler("Error saving data");
		 }
	}
	public static void sleep(int time)
	{
		try
		{
			// An interrupt ends the sleep early and is swallowed.
			Thread.sleep(time);  
		}
		catch(InterruptedException e)
		{
			
		}
	}
	
}
