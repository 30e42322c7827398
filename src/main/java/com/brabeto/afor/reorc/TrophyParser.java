/*
 * Builds Trophy objects from an XML stream and restores each one's checked state from the
 * activity's private preferences. setContext must run before parse, because parse reads the
 * preferences through the static context, which every instance shares. parse appends one Trophy
 * per trophy element, and getList returns that same list, so a second parse adds to it.
 */
package com.brabeto.afor.reorc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TrophyParser {
	private final static String tag = "TrophyParser";
	private final static String FILE_EXTENSION = ".png";
	
	private final List<Trophy> list = new ArrayList<Trophy>();
	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;
	
	/**
	 * Static, so setting it through one parser sets it for all of them.
	 */
	private static Activity context;
	
	public TrophyParser() {
		
	}
	
	public void setContext(Activity context) {
		TrophyParser.context = context;
	}
	
	/**
	 * Returns the named attribute's value, or null when the attribute is absent.
	 */
	private String getNodeValue(NamedNodeMap nodeMap, String nodeName) {
		String nodeValue = null;
		
		Node node = nodeMap.getNamedItem(nodeName);
		if (null != node) {
			nodeValue = node.getNodeValue();
		}
		
		return nodeValue;
	}
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<Trophy> getList() {
		return list;
	}
	
	public void parse(InputStream inStream) {
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			builder.isValidating();
			Document doc = builder.parse(inStream, null);
			doc.getDocumentElement().normalize();
			
			// Finds trophy elements at any depth, in document order; this local shadows the field,
			// hence this.list below.
			NodeList list = doc.getElementsByTagName("trophy");
			int totalTrophies = list.getLength();
			
			for (int i = 0; i < totalTrophies; i++) {
				Node trophy = list.item(i);
				NamedNodeMap nodeMap = trophy.getAttributes();
				
				// get attributes
				int id = Integer.parseInt(getNodeValue(nodeMap, "id"));
				String name = getNodeValue(nodeMap, "name");
				String type = getNodeValue(nodeMap, "type");
				String description = getNodeValue(nodeMap, "description");
				
				boolean selected = false;
				SharedPreferences settingsActivity = context.getPreferences(Context.MODE_PRIVATE);
				// check if there was a trophy with this id saved
				if(settingsActivity.contains("" + id)) {
					selected = settingsActivity.getBoolean("" + id, false);
				}

				
				Trophy trophyObj = new Trophy(id, name, type, description, selected);
				
				this.list.add(trophyObj);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
}
