<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>obvotec: method</title></head>
<body>
<h1>Choose the method</h1>
<h:form id="form">
	<h:commandButton id="mc" value="MIG (Monte Carlo)" action="parametersMc"/>
	<h:commandButton id="bayes" value="Bayes" action="parametersBayes"/>
	<h:commandButton id="sa" value="Simulated Annealing" action="parametersSa"/>
</h:form>
</body>
</html>
</f:view>
