/*
 * JSP tag handler that creates a CopyComponent and, in setProperties, hands it the tag's value
 * expression and file name. release clears both fields, so a handler reused for another tag use
 * starts empty.
 */
package obvotec.jsf;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentELTag;

public class CopyTag extends UIComponentELTag {

	private ValueExpression mValue;
	private String mFileName;

	public void setValue(final ValueExpression pValue) {
		mValue = pValue;
	}

	public void setFileName(final String pFileName) {
		mFileName = pFileName;
	}

	@Override
	public String getComponentType() {
		return CopyComponent.COMPONENT_TYPE;
	}

	/**
	 * The component renders itself.
	 */
	@Override
	public String getRendererType() {
		return null;
	}

	@Override
	protected void setProperties(UIComponent pComp) {
		super.setProperties(pComp);
		pComp.setValueExpression("value", mValue);
		((CopyComponent) pComp).setFileName(mFileName);
	}

	@Override
	public void release() {
		super.release();
		mValue = null;
		mFileName = null;
	}

}
