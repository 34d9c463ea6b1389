;;; Base de conocimiento del Sistema Experto Aguacates.
;;; Hechos recibidos de aguacates.java: (oav atributo valor) y (dato nombre numero).
;;; Fases: candidatas al primer (run), luego (fase eliminar-2) y (fase eliminar-3).

(deffacts variedades
	(fase candidatas)
	(variedad hass) (variedad fuerte) (variedad bacon) (variedad zutano)
	(variedad reed) (variedad pinkerton) (variedad mexicola) (variedad simmonds)

	(valor hass familia guatemala) (valor hass cascara si)
	(valor hass semilla pequenna) (valor hass semilla medio) (valor hass textura rugosa)
	(valor hass flor A) (valor hass forma ovalado) (valor hass color-inmaduro verde)
	(valor hass color-maduro negro) (valor hass color-maduro purpura) (valor hass grosor-piel gruesa)
	(rango hass p-medio 6 12) (rango hass p-semilla 10 16) (rango hass p-piel 10 16) (rango hass p-carne 68 78)

	(valor fuerte familia hibrido) (valor fuerte cascara si) (valor fuerte semilla medio)
	(valor fuerte textura suave) (valor fuerte flor B) (valor fuerte forma periforme)
	(valor fuerte color-inmaduro verde) (valor fuerte color-maduro verde) (valor fuerte grosor-piel fina)
	(rango fuerte p-medio 8 14) (rango fuerte p-semilla 12 18) (rango fuerte p-piel 6 10) (rango fuerte p-carne 72 80)

	(valor bacon familia mexico) (valor bacon cascara no) (valor bacon semilla grande)
	(valor bacon textura suave) (valor bacon flor B) (valor bacon forma ovalado)
	(valor bacon color-inmaduro verde) (valor bacon color-maduro verde) (valor bacon grosor-piel fina)
	(rango bacon p-medio 6 12) (rango bacon p-semilla 16 24) (rango bacon p-piel 5 9) (rango bacon p-carne 67 78)

	(valor zutano familia mexico) (valor zutano cascara no) (valor zutano semilla grande)
	(valor zutano textura suave) (valor zutano flor B) (valor zutano forma periforme)
	(valor zutano color-inmaduro verde) (valor zutano color-maduro verde) (valor zutano grosor-piel fina)
	(rango zutano p-medio 6 14) (rango zutano p-semilla 16 24) (rango zutano p-piel 5 9) (rango zutano p-carne 67 78)

	(valor reed familia guatemala) (valor reed cascara si) (valor reed semilla medio)
	(valor reed textura media) (valor reed flor A) (valor reed forma esferico)
	(valor reed color-inmaduro verde) (valor reed color-maduro verde) (valor reed grosor-piel gruesa)
	(rango reed p-medio 8 18) (rango reed p-semilla 12 18) (rango reed p-piel 10 16) (rango reed p-carne 66 76)

	(valor pinkerton familia guatemala) (valor pinkerton cascara si) (valor pinkerton semilla pequenna)
	(valor pinkerton textura rugosa) (valor pinkerton flor A) (valor pinkerton forma alargado)
	(valor pinkerton color-inmaduro verde) (valor pinkerton color-maduro verde-oscuro) (valor pinkerton grosor-piel gruesa)
	(rango pinkerton p-medio 8 14) (rango pinkerton p-semilla 8 13) (rango pinkerton p-piel 10 16) (rango pinkerton p-carne 71 80)

	(valor mexicola familia mexico) (valor mexicola cascara no) (valor mexicola semilla grande)
	(valor mexicola textura suave) (valor mexicola flor A) (valor mexicola forma ovalado)
	(valor mexicola color-inmaduro verde) (valor mexicola color-maduro negro) (valor mexicola grosor-piel fina)
	(rango mexicola p-medio 3 5) (rango mexicola p-semilla 20 30) (rango mexicola p-piel 3 7) (rango mexicola p-carne 63 75)

	(valor simmonds familia india) (valor simmonds cascara si) (valor simmonds semilla grande)
	(valor simmonds textura suave) (valor simmonds flor A) (valor simmonds forma muy-ovalado)
	(valor simmonds color-inmaduro verde) (valor simmonds color-maduro verde) (valor simmonds grosor-piel media)
	(rango simmonds p-medio 16 32) (rango simmonds p-semilla 18 26) (rango simmonds p-piel 8 12) (rango simmonds p-carne 62 72))

;;; Una variedad explica un hecho cuando su descripcion tiene ese valor o el numero cae en su rango.

(defrule explica-valor
	(declare (salience 40))
	(oav ?a ?x)
	(valor ?v ?a ?x)
	=>
	(assert (explica ?v)))

(defrule explica-dato
	(declare (salience 40))
	(dato ?d ?n)
	(rango ?v ?d ?min&:(<= ?min ?n) ?max&:(>= ?max ?n))
	=>
	(assert (explica ?v)))

;;; Fase 1: todas las variedades son soluciones candidatas.

(defrule fase-1
	(declare (salience 30))
	(fase candidatas)
	=>
	(printout t "Fase 1: soluciones candidatas" crlf))

(defrule candidata
	(fase candidatas)
	(variedad ?v)
	=>
	(assert (candidata ?v))
	(printout t "Candidata: " ?v crlf ?v ".jpg" crlf))

;;; Fase 2: eliminar las soluciones que no explican nada.

(defrule fase-2
	(declare (salience 30))
	(fase eliminar-2)
	=>
	(printout t "Fase 2: eliminar soluciones que no explican nada" crlf))

(defrule no-explica-nada
	(declare (salience 20))
	(fase eliminar-2)
	?c <- (candidata ?v)
	(not (explica ?v))
	=>
	(retract ?c))

(defrule queda-2
	(declare (salience 10))
	(fase eliminar-2)
	(candidata ?v)
	=>
	(printout t "Queda: " ?v crlf ?v ".jpg" crlf))

(defrule ninguna-2
	(fase eliminar-2)
	(not (fase eliminar-3))
	(not (candidata ?))
	=>
	(printout t "No queda ninguna solucion candidata" crlf))

;;; Fase 3: eliminar las soluciones que no explican todo.

(defrule fase-3
	(declare (salience 30))
	(fase eliminar-3)
	=>
	(printout t "Fase 3: eliminar soluciones que no explican todo" crlf))

(defrule no-explica-valor
	(declare (salience 20))
	(fase eliminar-3)
	?c <- (candidata ?v)
	(oav ?a ?x)
	(not (valor ?v ?a ?x))
	=>
	(retract ?c))

(defrule no-explica-dato
	(declare (salience 20))
	(fase eliminar-3)
	?c <- (candidata ?v)
	(dato ?d ?n)
	(not (rango ?v ?d ?min&:(<= ?min ?n) ?max&:(>= ?max ?n)))
	=>
	(retract ?c))

(defrule identificada
	(declare (salience 10))
	(fase eliminar-3)
	(candidata ?v)
	=>
	(printout t "Variedad identificada: " ?v crlf ?v ".jpg" crlf))

(defrule ninguna-3
	(fase eliminar-3)
	(not (candidata ?))
	=>
	(printout t "Ninguna variedad explica todos los datos" crlf))
