/*
 * Keeps a running text log in a grey text area. It starts with a "Started" line holding the
 * creation time, then adds one timestamped line per new error from updateErrors and one per
 * message from addMsg. lastAddedErrors remembers which errors were already written, so passing the
 * same list again adds nothing twice. clearErrors empties both the text and that memory.
 */
package nl.bravania.multi.airco;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.ScrollPaneConstants;
import javax.swing.text.DefaultCaret;

import nl.bravania.airco_statuswindow.Statuswindow;
import nl.bravania.tmp.ErrorHolder;

/**
 * Shows a history of all the errors that were reported.
 *
 * It shows the exact date/time when the error was initially saved.
 */
public class RCHistoryPanel extends javax.swing.JPanel {

    /**
     * Timestamp that begins every log line: day-month-year, then 24-hour time with seconds.
     */
    final private SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    /**
     * Errors already written to the text area. It grows with each new error until clearErrors
     * empties it.
     */
    private final ArrayList<ErrorHolder> lastAddedErrors;

    public RCHistoryPanel() {
        initComponents();
        jTextArea1.setFont(Statuswindow.errorFont);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        lastAddedErrors = new ArrayList<ErrorHolder>();
        final String startText = dateformat.format(System.currentTimeMillis()) + " Started";
        jTextArea1.setText(startText);
    }          

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        jTextArea1.setBackground(new java.awt.Color(204, 204, 204));
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );
    }

    /**
     * Two entries count as the same error only when both errornr and time match, so the same error
     * number reported at a new time gets its own line.
     */
    private boolean isErrorAlreadyOnScreen(ErrorHolder eh) {
        for (int n = 0; n < lastAddedErrors.size(); n ++) {
            ErrorHolder h = lastAddedErrors.get(n);
            if (h.errornr == eh.errornr && h.time == eh.time) return true;
        }
        return false;
    }

    /**
     * Update the internal listing of screen errors. Only add new errors that are not already on the screen
     * 
     * @param currenterrorlist Give the new match with currently displayed error and new errors that have to be displayed. 
     */
    public void updateErrors(ArrayList<ErrorHolder> currenterrorlist) {
        for (int n = 0; n < currenterrorlist.size(); n ++) {
            ErrorHolder h = currenterrorlist.get(n);
            if (isErrorAlreadyOnScreen(h) == false) {
                String line = dateformat.format(h.time) + " E:" + h.errornr;
                // Each line is appended with a leading newline, so after clearErrors the first new
                // line follows an empty first line.
                jTextArea1.setText(jTextArea1.getText() + "\n" + line);
                lastAddedErrors.add(h);
                DefaultCaret caret = (DefaultCaret)jTextArea1.getCaret();
                // ALWAYS_UPDATE makes the caret follow each document change to the end of the
                // text. The viewport then keeps the newest line in view even though both scroll
                // bars are hidden.
                caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
            }
        }
    }

    /**
     * Appends a free-text line stamped with the current time. Messages are not remembered like
     * errors, so the same message added twice appears twice.
     */
    public void addMsg(String msg) {
        if(jTextArea1 == null){
            return;
        }
        final String line = dateformat.format(System.currentTimeMillis()) + " " + msg;
        jTextArea1.setText(jTextArea1.getText() + "\n" + line);
        DefaultCaret caret = (DefaultCaret)jTextArea1.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }

    /**
     * After this, earlier errors are no longer recognised, and the next updateErrors call writes
     * them again.
     */
    public void clearErrors() {
        jTextArea1.setText("");
        lastAddedErrors.clear();
    }
}
