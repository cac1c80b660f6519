package obvotec.jsf;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentELTag;

/**
 * JSP tag handler; the JSF runtime creates the component whose type getComponentType returns.
 */
public class CopyTag extends UIComponentELTag {

	@Override
	public String getComponentType() {
		return null;
	}

	@Override
	public String getRendererType() {
		return null;
	}

	@Override
	protected void setProperties(UIComponent pComp) {

	}

}
