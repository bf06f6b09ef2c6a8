/*
 * Shows user feedback through one process-wide instance: modal dialogs parented to the main frame,
 * and short coloured status messages in a popup near the top centre of the diagram panel. The
 * frame and panel are supplied through setFrame and setDiagramPanel, and status calls need the
 * panel to compute their position. Timed status messages are counted in a queue, and the popup is
 * hidden only when the last pending timer fires.
 */
package gui;

import java.awt.Color;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

/*
 * Class that serves to notify user of situations, warnings, alerts, errors etc.
 */

public class NotificationCenter {
    
    /**
     * Created lazily on the first sharedCenter call.
     */
    private static NotificationCenter _sharedCenter;
    
    private JFrame _mainFrame = null;
    private JPanel _diagramPanel = null;
    
    /**
     * One popup serves all status messages; each new message replaces the previous one and
     * recolours it.
     */
    private final JPopupMenu _popup = new JPopupMenu();
    /**
     * Holds one entry per timed message still pending; its size, not which items it holds, decides
     * when the popup closes.
     */
    private LinkedList<JMenuItem> _itemQueue = new LinkedList<>();
    
    public enum NotificationColour{
	red,
	green,
	yellow
    }
    
    public static NotificationCenter sharedCenter(){
        if(_sharedCenter == null){
            _sharedCenter = new NotificationCenter();
        }
        
        return _sharedCenter;
    }
    
    public void showNotification(String title, String message){
        JOptionPane.showMessageDialog(_mainFrame, 
            message, 
            title, 
            JOptionPane.PLAIN_MESSAGE);
    }
    
     public void showErrorNotification(String title, String message){
        JOptionPane.showMessageDialog(_mainFrame, 
            message, 
            title, 
            JOptionPane.ERROR_MESSAGE);
    }
     
    public boolean showConfirmationNotification(String title, String message){
        int result = JOptionPane.showConfirmDialog(_mainFrame, message, title, JOptionPane.OK_CANCEL_OPTION);

        // True only for OK; Cancel or closing the dialog returns false.
        return result == JOptionPane.OK_OPTION;
    }
    
    public void showErrorStatus(String status){
       // Default display time for all three status kinds is 7000 ms.
       showErrorStatus(status, 7000);
    }
    
    public void showErrorStatus(String status, int duration){
        showStatus(status, duration, NotificationColour.red);
    }
    
    public void showStatus(String status){
       showStatus(status, 7000);
    }
    
    public void showStatus(String status, int duration){
        showStatus(status, duration, NotificationColour.green);
    }
    
    public void showWarningStatus(String status){
        showWarningStatus(status, 7000);
    }
    
    public void showWarningStatus(String status, int duration){
        showStatus(status, duration, NotificationColour.yellow);
    }
    
    public void showStatus(String status, int duration, NotificationColour colour){
        JMenuItem item = new JMenuItem(status);
        
        if(colour == NotificationColour.red){
            item.setBackground(new Color(1.0f, 0.7f, 0.7f));
            _popup.setBackground(new Color(1.0f, 0.7f, 0.7f));
            _popup.setBorder(new LineBorder(new Color(0.7f, 0.3f, 0.3f), 2, true));
        } else if(colour == NotificationColour.green){
            item.setBackground(new Color(0.7f, 1.0f, 0.7f));
            _popup.setBackground(new Color(0.7f, 1.0f, 0.7f));
            _popup.setBorder(new LineBorder(new Color(0.3f, 0.7f, 0.3f), 2, true));
        } else {
            item.setBackground(new Color(1.0f, 1.0f, 0.7f));
            _popup.setBackground(new Color(1.0f, 1.0f, 0.7f));
            _popup.setBorder(new LineBorder(new Color(0.7f, 0.7f, 0.3f), 2, true));
        }
        
        // Integer.MAX_VALUE marks a message with no timer: it is not queued and stays until the
        // queue of timed messages empties.
        if(duration < Integer.MAX_VALUE){
            _itemQueue.addLast(item);
        }
        _popup.removeAll();
        _popup.add(item);
        
        // show at center
        Rectangle2D itemBounds = item.getFont().getStringBounds(status, new FontRenderContext(item.getFont().getTransform(),true, true));
        int maxItemWidth = (int)itemBounds.getWidth();
        // The x offset centres the measured text width in the panel, e.g. a 600-pixel panel and
        // 100-pixel text give x 250; y is fixed at 38 pixels below the panel top.
        _popup.show(_diagramPanel, (_diagramPanel.getWidth() - maxItemWidth) / 2, 38);
        
        if(duration < Integer.MAX_VALUE){
            // Each timed message starts its own one-shot Swing Timer, whose action runs on the
            // Swing event thread.
            Timer timer = new Timer(duration, e -> {
                        // Each timer removes one entry, not necessarily its own message. With
                        // message A at 0 ms and B at 3000 ms, both lasting 7000 ms, A's timer at
                        // 7000 leaves B queued so the popup stays, and B's at 10000 empties the
                        // queue and hides it.
                        _itemQueue.removeFirst();
                        if(_itemQueue.isEmpty()){
                            _popup.removeAll();
                            _popup.setVisible(false);
                        }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    public void setFrame(JFrame mainFrame) { _mainFrame = mainFrame; }
    public void setDiagramPanel(JPanel diagramPanel) { _diagramPanel = diagramPanel; }
    
    
    /**
     * make it singleton
     */
    private NotificationCenter(){}
}
