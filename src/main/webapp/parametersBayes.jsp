<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>obvotec: Bayes</title></head>
<body>
<h1>Bayes</h1>
<h:form id="form">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="iterationsSa" value="SA iterations"/>
		<h:inputText id="iterationsSa" value="#{paramsBayesBean.iterationsSa}" label="SA iterations"/>
		<h:outputLabel for="iterationsBayes" value="Bayes iterations (at least 5)"/>
		<h:inputText id="iterationsBayes" value="#{paramsBayesBean.iterationsBayes}" label="Bayes iterations">
			<f:validateLongRange minimum="5"/>
		</h:inputText>
		<h:outputLabel for="x1" value="Initial temperature from (X1)"/>
		<h:inputText id="x1" value="#{paramsBayesBean.bayesX1}" label="X1"/>
		<h:outputLabel for="x2" value="Initial temperature to (X2)"/>
		<h:inputText id="x2" value="#{paramsBayesBean.bayesX2}" label="X2"/>
		<h:outputLabel for="y1" value="Cooling rate from (Y1)"/>
		<h:inputText id="y1" value="#{paramsBayesBean.bayesY1}" label="Y1"/>
		<h:outputLabel for="y2" value="Cooling rate to (Y2)"/>
		<h:inputText id="y2" value="#{paramsBayesBean.bayesY2}" label="Y2"/>
	</h:panelGrid>
	<h:commandButton id="run" value="Run" action="#{paramsBayesBean.set}"/>
</h:form>
</body>
</html>
</f:view>
