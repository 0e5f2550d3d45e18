/*
 * Turns SAX events for a document-list response into DocumentInfo objects. Each DocumentInfo start
 * tag creates a fresh entity, and every start tag empties the text buffer. Each field end tag
 * passes the buffered text to a setter; the ID, FileID and IsSign fields are converted with
 * Integer.parseInt first. The DocumentInfo end tag appends the entity to mList, while StateCode
 * and StateInfo go to DocumentInfoFactory's static fields instead.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.DocumentInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DocumentInfoHandler extends DefaultHandler{
	List<DocumentInfo> mList = new ArrayList<DocumentInfo>();
	/**
	 * Holds the item being filled; it is null until the first DocumentInfo start tag, so a field
	 * tag before it throws NullPointerException.
	 */
	private DocumentInfo entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("DocumentInfo")) {
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			DocumentInfoFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			DocumentInfoFactory.stateInfo = mSb.toString();
		} 
		else if (localName.equals("AddTime")) {
			entity.setAddTime(mSb.toString());
		} else if (localName.equals("AddUserID")) {
			// Integer.parseInt throws NumberFormatException on empty or non-digit text such as ""
			// or "12a", and the exception leaves endElement at this tag.
			entity.setAddUserID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("AddUserName")) {
			entity.setAddUserName(mSb.toString());
		} else if (localName.equals("DocumentID")) {
			entity.setDocumentID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("DocumentIntro")) {
			entity.setDocumentIntro(mSb.toString());
		} else if (localName.equals("DocumentLevel")) {
			entity.setDocumentLevel(mSb.toString());
		} else if (localName.equals("DocumentNO")) {
			entity.setDocumentNO(mSb.toString());
		} else if (localName.equals("DocumentTitle")) {
			entity.setDocumentTitle(mSb.toString());
		} else if (localName.equals("DocumentType")) {
			entity.setDocumentType(mSb.toString());
		} else if (localName.equals("FileID")) {
			entity.setFileID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("FileName")) {
			entity.setFileName(mSb.toString());
		} else if (localName.equals("FileSize")) {
			entity.setFileSize(mSb.toString());
		} else if (localName.equals("FileUrl")) {
			entity.setFileUrl(mSb.toString());
		} else if (localName.equals("IsSign")) {
			entity.setIsSign(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("PageUrl")) {
			entity.setPageUrl(mSb.toString());
		} else if (localName.equals("PublishOrganID")) {
			entity.setPublishOrganID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("PublishOrganName")) {
			entity.setPublishOrganName(mSb.toString());
		} 
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The buffer is reset on every start tag, so a field read at its end tag holds only the
		// text after its opening tag: for <FileID>42</FileID> the buffer is "42".
		mSb.setLength(0);
		if (localName.equals("DocumentInfo")) {
			entity = new DocumentInfo();
		}
	}

}
