<html>
<head><title>${title}</title></head>
<body><p>Hello, ${reqparams.name}</p></body>
</html>
