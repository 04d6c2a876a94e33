/*
 * Builds a graphical installer panel with editable text fields for server ports, query engine
 * settings, nucleus settings and log directories, each prefilled from the installer variable of
 * the same key. On its first call, setupUI loads the prompt texts and builds the form; on later
 * calls it only refreshes directory fields. The components map, keyed by variable name, is shared
 * by building, resetting and validation. isContentValid walks that map and writes each field's
 * text back into the variable named by its key, stopping at the first empty field. Forward and
 * backward navigation both run that validation.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.valmeto.ilm.fas.installer.util.GridBagFactory;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class ConfigurationCustomCodePanel extends CustomCodePanel
{

  private static final long serialVersionUID = 1L;
  /**
   * Becomes true once initialize has built the form, so later setupUI calls refresh values instead
   * of adding a second copy of every widget; nothing resets it to false.
   */
  private boolean initialized = false;
  /**
   * One constraint object per row role is shared by every row; GridBagLayout copies the
   * constraints when a component is added, so reusing one instance across rows is harmless.
   */
  private final static GridBagConstraints GB_LABEL = GridBagFactory.getLabelConstraints();
  private final static GridBagConstraints GB_TEXT = GridBagFactory.getTextConstraints();
  private final static GridBagConstraints GB_HEADER = GridBagFactory.getHeaderConstraints();

  /**
   * Maps each installer variable name, such as $SERVER_PORT$, to the text field that edits it, and
   * these keys are the only link between fields and variables in resetValues and isContentValid.
   * As a HashMap, its iteration order is not the on-screen order, so the empty field that
   * validation finds first need not be the topmost one.
   */
  Map<String, Component> components = new HashMap<String, Component>();

  /**
   * Prompt, heading and error texts filled by getIAWvars; they must be set before initialize runs
   * because each label copies its text when it is constructed.
   */
  private String prmptServerPort;
  private String prmptServerExePort;
  private String prmptServerTempDir;
  private String prmptQueryThreads;
  private String prmptQueryMemory;
  private String prmptNucleusMetaPort;
  private String prmptNucleusCache;
  private String prmptNucleusMaxVMem;
  private String prmptServerLogDir;
  private String prmptAgentLogDir;
  private String prmptStarterLogDir;
  private String prmptServiceLogDir;
  private String prmptServerHeading;
  private String prmptQueryHeading;
  private String prmptNucleusHeading;
  private String prmptLogHeading;
  private String prmptErrorMessage;
  private String prmptQueryTempDir;
  private String prmptQueryShareDir;
  private String prmptQueryIndexDir;

  
  /**
   * The first call reads the prompts and builds the form. Later calls only run resetValues, so
   * non-directory fields keep whatever the user last typed. Always returns true.
   */
  @Override
  public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
  {
    if (!initialized)
    {
      getIAWvars();
      initialize();
    } else
    {
      resetValues();
    }
    return true;
  }

  public String getTitle()
  {
    return customCodePanelProxy.getValue("AdvancedConfigurationConsole.Header");
  }
  
  /**
   * Lays out four sections (server, query engine, nucleus, logging), each a bold heading followed
   * by label and field rows, in one GridBagLayout panel that is wrapped in a scroll pane. Each
   * field starts with the substituted value of its variable and is registered in components under
   * that same key.
   */
  private void initialize()
  {
    setLayout(new BorderLayout(0, 0));
    
    JPanel advancedConfigPanel = new JPanel();
    advancedConfigPanel.setLayout(new GridBagLayout());
    GridBagConstraints fillConstraint = null;
    
    // add blank line
    advancedConfigPanel.add(new JLabel(), GB_HEADER);
    // Server settings
    JLabel serverHeaderLabel = new JLabel(prmptServerHeading);
    // The bold heading font is derived from the default label font's name and size, then reused
    // for all four section headings.
    int fontSize = serverHeaderLabel.getFont().getSize();
    String fontName = serverHeaderLabel.getFont().getFontName();
    Font fontHeader = new Font (fontName, Font.BOLD, fontSize);
    serverHeaderLabel.setFont (fontHeader);
    advancedConfigPanel.add(serverHeaderLabel, GB_HEADER);
    advancedConfigPanel.add(new JLabel(prmptServerPort), GB_LABEL);
    // The same key string is used for substitute and for the map entry, so validation later writes
    // the text back to the variable the field was filled from; the two strings must stay
    // identical.
    JTextField txtServerPort = new JTextField(customCodePanelProxy.substitute("$SERVER_PORT$"));
    components.put("$SERVER_PORT$", txtServerPort);
    advancedConfigPanel.add(txtServerPort, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptServerExePort), GB_LABEL);
    JTextField txtServerExePort = new JTextField(customCodePanelProxy.substitute("$SERVER_EXE_PORT$"));
    components.put("$SERVER_EXE_PORT$", txtServerExePort);
    advancedConfigPanel.add(txtServerExePort, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptServerTempDir), GB_LABEL);
    JTextField txtServerTempDir = new JTextField(customCodePanelProxy.substitute("$SERVER_TEMP_DIR$"));
    components.put("$SERVER_TEMP_DIR$", txtServerTempDir);
    advancedConfigPanel.add(txtServerTempDir, GB_TEXT);
    advancedConfigPanel.setBackground(getBackground());
    
    // add blank line
    advancedConfigPanel.add(new JLabel(), GB_HEADER);
    // Query Engine
    JLabel queryHeaderLabel = new JLabel(prmptQueryHeading);
    queryHeaderLabel.setFont (fontHeader);
    advancedConfigPanel.add(queryHeaderLabel, GB_HEADER);
    
    advancedConfigPanel.add(new JLabel(prmptQueryThreads), GB_LABEL);
    JTextField txtQueryThreads = new JTextField(customCodePanelProxy.substitute("$QUERY_THREADS$"));
    components.put("$QUERY_THREADS$", txtQueryThreads);
    advancedConfigPanel.add(txtQueryThreads, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptQueryMemory), GB_LABEL);
    JTextField txtQueryMemory = new JTextField(customCodePanelProxy.substitute("$QUERY_MEMORY$"));
    components.put("$QUERY_MEMORY$", txtQueryMemory);
    advancedConfigPanel.add(txtQueryMemory, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptQueryTempDir), GB_LABEL);
    JTextField txtQueryTempDir = new JTextField(customCodePanelProxy.substitute("$QUERY_TEMP_DIR$"));
    components.put("$QUERY_TEMP_DIR$", txtQueryTempDir);
    advancedConfigPanel.add(txtQueryTempDir, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptQueryShareDir), GB_LABEL);
    JTextField txtQueryShareDir = new JTextField(customCodePanelProxy.substitute("$QUERY_SHARE_DIR$"));
    components.put("$QUERY_SHARE_DIR$", txtQueryShareDir);
    advancedConfigPanel.add(txtQueryShareDir, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptQueryIndexDir), GB_LABEL);
    JTextField txtQueryIndexDir = new JTextField(customCodePanelProxy.substitute("$QUERY_INDEX_DIR$"));
    components.put("$QUERY_INDEX_DIR$", txtQueryIndexDir);
    advancedConfigPanel.add(txtQueryIndexDir, GB_TEXT);
    advancedConfigPanel.setBackground(getBackground());
    
    // add blank line
    advancedConfigPanel.add(new JLabel(), GB_HEADER);
    // Nucleus Configuration
    JLabel nucleusHeaderLabel = new JLabel(prmptNucleusHeading);
    nucleusHeaderLabel.setFont (fontHeader);
    advancedConfigPanel.add(nucleusHeaderLabel, GB_HEADER);
    
    advancedConfigPanel.add(new JLabel(prmptNucleusMetaPort), GB_LABEL);
    JTextField txtNucleusMetaPort = new JTextField(customCodePanelProxy.substitute("$NUCLEUS_META_PORT$"));
    components.put("$NUCLEUS_META_PORT$", txtNucleusMetaPort);
    advancedConfigPanel.add(txtNucleusMetaPort, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptNucleusCache), GB_LABEL);
    JTextField txtNucleusCache = new JTextField(customCodePanelProxy.substitute("$NUCLEUS_CACHE$"));
    components.put("$NUCLEUS_CACHE$", txtNucleusCache);
    advancedConfigPanel.add(txtNucleusCache, GB_TEXT);
    
    advancedConfigPanel.add(new JLabel(prmptNucleusMaxVMem), GB_LABEL);
    JTextField txtNucleusMaxVMem = new JTextField(customCodePanelProxy.substitute("$NUCLEUS_MAXVMEM$"));
    components.put("$NUCLEUS_MAXVMEM$", txtNucleusMaxVMem);
    advancedConfigPanel.add(txtNucleusMaxVMem, GB_TEXT);
    advancedConfigPanel.setBackground(getBackground());
    
    // add blank line
    advancedConfigPanel.add(new JLabel(), GB_HEADER);
    // Logging Configuration
    JLabel logHeaderLabel = new JLabel(prmptLogHeading);
    logHeaderLabel.setFont (fontHeader);
    advancedConfigPanel.add(logHeaderLabel, GB_HEADER);

    advancedConfigPanel.add(new JLabel(prmptServerLogDir), GB_LABEL);
    JTextField txtServerLogDir = new JTextField(customCodePanelProxy.substitute("$SERVER_LOG_DIR$"));
    components.put("$SERVER_LOG_DIR$", txtServerLogDir);
    advancedConfigPanel.add(txtServerLogDir, GB_TEXT);

    advancedConfigPanel.add(new JLabel(prmptAgentLogDir), GB_LABEL);
    JTextField txtAgentLogDir = new JTextField(customCodePanelProxy.substitute("$AGENT_LOG_DIR$"));
    components.put("$AGENT_LOG_DIR$", txtAgentLogDir);
    advancedConfigPanel.add(txtAgentLogDir, GB_TEXT);

    advancedConfigPanel.add(new JLabel(prmptStarterLogDir), GB_LABEL);
    JTextField txtStarterLogDir = new JTextField(customCodePanelProxy.substitute("$STARTER_LOG_DIR$"));
    components.put("$STARTER_LOG_DIR$", txtStarterLogDir);
    advancedConfigPanel.add(txtStarterLogDir, GB_TEXT);

    advancedConfigPanel.add(new JLabel(prmptServiceLogDir), GB_LABEL);
    JTextField txtServiceLogDir = new JTextField(customCodePanelProxy.substitute("$SERVICE_LOG_DIR$"));
    components.put("$SERVICE_LOG_DIR$", txtServiceLogDir);
    advancedConfigPanel.add(txtServiceLogDir, GB_TEXT);
    advancedConfigPanel.setBackground(getBackground());
        
    // add to scrollpanel for scaling options
    JScrollPane scrollPane = new JScrollPane(advancedConfigPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    advancedConfigPanel.setBackground(getBackground());
    // The viewport colour shows wherever the form does not fill the visible scroll area.
    scrollPane.getViewport().setBackground(Color.WHITE);
    
    add(scrollPane, BorderLayout.CENTER);
    initialized = true;
  }

  /**
   * Refreshes from installer variables only those fields whose key ends in _DIR$ and whose text is
   * currently non-empty. For example, a filled $QUERY_TEMP_DIR$ field is reloaded from its
   * variable, while $SERVER_PORT$ and any emptied field are left as the user left them.
   */
  public void resetValues(){
    Iterator<Map.Entry<String, Component>> iterator = components.entrySet().iterator();
    while(iterator.hasNext()){
      Map.Entry<String, Component> pairs = iterator.next();
      // The cast holds because initialize puts only JTextField instances into the map.
      JTextField textField = (JTextField) pairs.getValue();
      if(!(textField.getText() == null || textField.getText().isEmpty())){
        if(pairs.getKey().endsWith("_DIR$"))
          textField.setText(customCodePanelProxy.substitute(pairs.getKey()));
      }
    }
  }
  
  /**
   * Validation saves field values into installer variables as a side effect, so passing it commits
   * the form. On failure, an error dialog with the loaded error text is shown and the method
   * returns false.
   */
  public boolean okToContinue()
  {
    boolean isValid = isContentValid();
    
    if(!isValid)
    {
      JOptionPane.showMessageDialog(this.getParent(), prmptErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
    return isValid;
  }
  
  /**
   * Going back needs the same non-empty check as going forward, so the user cannot leave the panel
   * in either direction while a field is blank. Only a successful check sets
   * $ADVANCED_PORT_CONFIG$ to "false".
   */
  public boolean okToGoPrevious()
  {
    boolean isValid = isContentValid();
    
    if(!isValid)
    {
      JOptionPane.showMessageDialog(this.getParent(), prmptErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }else{
      customCodePanelProxy.setVariable("$ADVANCED_PORT_CONFIG$", "false");
    }
    return isValid;
  }
  
  /**
   * Walks the map in hash order, copying each non-empty field into the variable named by its key,
   * and returns false at the first empty field. Fields visited before that one have already been
   * written, so a failed check can still change some variables. Only emptiness is tested: "abc" in
   * a port field or a single space passes.
   */
  private boolean isContentValid()
  {
    Iterator<Map.Entry<String, Component>> iterator = components.entrySet().iterator();
    while(iterator.hasNext()){
      Map.Entry<String, Component> pairs = iterator.next();
      JTextField textField = (JTextField) pairs.getValue();
      if(!(textField.getText() == null || textField.getText().isEmpty())){
        customCodePanelProxy.setVariable(pairs.getKey(), textField.getText());
      } 
      else
        return false;
    }
    return true;
  }
  
  /**
   * Obtains prompt texts from the installer
   */
  public void getIAWvars()
  {
    // Field prompts use AdvancedConfigurationConsole keys, while headings and the error message
    // use AdvancedConfigurationCustomCodePanel keys. setupUI calls this only once, so later
    // changes to these values are never shown.
    prmptServerPort = customCodePanelProxy.getValue("AdvancedConfigurationConsole.ServerPort");
    prmptServerExePort = customCodePanelProxy.getValue("AdvancedConfigurationConsole.ServerExePort");
    prmptServerTempDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.ServerTempDir");
    prmptQueryThreads = customCodePanelProxy.getValue("AdvancedConfigurationConsole.QueryThreads");
    prmptQueryMemory = customCodePanelProxy.getValue("AdvancedConfigurationConsole.QueryMemory");
    prmptQueryTempDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.QueryTempDir");
    prmptQueryShareDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.QueryShareDir");
    prmptQueryIndexDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.QueryIndexDir");
    prmptNucleusMetaPort = customCodePanelProxy.getValue("AdvancedConfigurationConsole.NucleusMetaPort");
    prmptNucleusCache = customCodePanelProxy.getValue("AdvancedConfigurationConsole.NucleusCache");
    prmptNucleusMaxVMem = customCodePanelProxy.getValue("AdvancedConfigurationConsole.NucleusMaxVMem");
    prmptServerLogDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.ServerLogDir");
    prmptAgentLogDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.AgentLogDir");
    prmptStarterLogDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.StarterLogDir");
    prmptServiceLogDir = customCodePanelProxy.getValue("AdvancedConfigurationConsole.ServiceLogDir");
    prmptServerHeading = customCodePanelProxy.getValue("AdvancedConfigurationCustomCodePanel.ServerHeading");
    prmptQueryHeading = customCodePanelProxy.getValue("AdvancedConfigurationCustomCodePanel.QueryHeading");
    prmptNucleusHeading = customCodePanelProxy.getValue("AdvancedConfigurationCustomCodePanel.NucleusHeading");
    prmptLogHeading = customCodePanelProxy.getValue("AdvancedConfigurationCustomCodePanel.LogHeading");
    prmptErrorMessage = customCodePanelProxy.getValue("AdvancedConfigurationCustomCodePanel.ErrorMessage");
  }
}
